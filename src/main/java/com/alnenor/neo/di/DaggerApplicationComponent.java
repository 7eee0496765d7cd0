package com.alnenor.neo.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.alnenor.neo.presentation.activity.MainActivity;
import com.alnenor.neo.presentation.activity.MainActivity_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrArchiveJournal;
import com.alnenor.neo.presentation.fragment.FrArchiveJournalItem;
import com.alnenor.neo.presentation.fragment.FrArchiveJournalItem_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrArchiveJournal_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrAuth;
import com.alnenor.neo.presentation.fragment.FrAuth_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrBatteryQr;
import com.alnenor.neo.presentation.fragment.FrCalibrate;
import com.alnenor.neo.presentation.fragment.FrCalibrate_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrCurrentSettings;
import com.alnenor.neo.presentation.fragment.FrCurrentSettings_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrDownloading;
import com.alnenor.neo.presentation.fragment.FrDownloading_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrGeneralInfo;
import com.alnenor.neo.presentation.fragment.FrGeneralInfo_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrLinkSettings;
import com.alnenor.neo.presentation.fragment.FrLinkSettings_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrMainMenu;
import com.alnenor.neo.presentation.fragment.FrMainMenu_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrMainSettings;
import com.alnenor.neo.presentation.fragment.FrMainSettings_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrSertificate;
import com.alnenor.neo.presentation.fragment.FrSertificate_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrServerSettings;
import com.alnenor.neo.presentation.fragment.FrServerSettings_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrSoftwareUpdate;
import com.alnenor.neo.presentation.fragment.FrSoftwareUpdate_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrStatistics;
import com.alnenor.neo.presentation.fragment.FrStatistics_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrSystemSettings;
import com.alnenor.neo.presentation.fragment.FrSystemSettings_MembersInjector;
import com.alnenor.neo.presentation.fragment.FrVerification;
import com.alnenor.neo.presentation.fragment.FrVerification_MembersInjector;
import com.alnenor.neo.presentation.viewmodel.FrArchiveJournalVM;
import com.alnenor.neo.presentation.viewmodel.FrArchiveJournalVM_Factory;
import com.alnenor.neo.presentation.viewmodel.FrAuthVM;
import com.alnenor.neo.presentation.viewmodel.FrAuthVM_Factory;
import com.alnenor.neo.presentation.viewmodel.FrCalibrateVM;
import com.alnenor.neo.presentation.viewmodel.FrCalibrateVM_Factory;
import com.alnenor.neo.presentation.viewmodel.FrCurrentSettingsVM;
import com.alnenor.neo.presentation.viewmodel.FrCurrentSettingsVM_Factory;
import com.alnenor.neo.presentation.viewmodel.FrGeneralInfoVM;
import com.alnenor.neo.presentation.viewmodel.FrGeneralInfoVM_Factory;
import com.alnenor.neo.presentation.viewmodel.FrLinkSettingsVM;
import com.alnenor.neo.presentation.viewmodel.FrLinkSettingsVM_Factory;
import com.alnenor.neo.presentation.viewmodel.FrMainMenuVM;
import com.alnenor.neo.presentation.viewmodel.FrMainMenuVM_Factory;
import com.alnenor.neo.presentation.viewmodel.FrMainSettingsVM;
import com.alnenor.neo.presentation.viewmodel.FrMainSettingsVM_Factory;
import com.alnenor.neo.presentation.viewmodel.FrServerSettingsVM;
import com.alnenor.neo.presentation.viewmodel.FrServerSettingsVM_Factory;
import com.alnenor.neo.presentation.viewmodel.FrSoftwareUpdateVM;
import com.alnenor.neo.presentation.viewmodel.FrSoftwareUpdateVM_Factory;
import com.alnenor.neo.presentation.viewmodel.FrStatisticsVM;
import com.alnenor.neo.presentation.viewmodel.FrStatisticsVM_Factory;
import com.alnenor.neo.presentation.viewmodel.FrSystemSettingsVM;
import com.alnenor.neo.presentation.viewmodel.FrSystemSettingsVM_Factory;
import com.alnenor.neo.presentation.viewmodel.FrVerificationVM;
import com.alnenor.neo.presentation.viewmodel.FrVerificationVM_Factory;
import com.alnenor.neo.presentation.viewmodel.MainActivityVM;
import com.alnenor.neo.presentation.viewmodel.MainActivityVM_Factory;
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  public static ApplicationComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(Application instance) {
      Preconditions.checkNotNull(instance);
      return new ApplicationComponentImpl(instance);
    }
  }

  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final ApplicationComponentImpl applicationComponentImpl = this;

    private ApplicationComponentImpl(Application applicationParam) {
    }

    @Override
    public FragmentComponent.Factory fragmentComponentFactory() {
      return new FragmentComponentFactory(applicationComponentImpl);
    }
  }

  private static final class FragmentComponentFactory implements FragmentComponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private FragmentComponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public FragmentComponent create() {
      return new FragmentComponentImpl(applicationComponentImpl);
    }
  }

  private static final class FragmentComponentImpl implements FragmentComponent {
    private final FragmentComponentImpl fragmentComponentImpl = this;

    private final ApplicationComponentImpl applicationComponentImpl;

    private FragmentComponentImpl(ApplicationComponentImpl applicationComponentImpl) {

      this.applicationComponentImpl = applicationComponentImpl;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(14).put(MainActivityVM.class, ((Provider) MainActivityVM_Factory.create())).put(FrArchiveJournalVM.class, ((Provider) FrArchiveJournalVM_Factory.create())).put(FrCurrentSettingsVM.class, ((Provider) FrCurrentSettingsVM_Factory.create())).put(FrLinkSettingsVM.class, ((Provider) FrLinkSettingsVM_Factory.create())).put(FrServerSettingsVM.class, ((Provider) FrServerSettingsVM_Factory.create())).put(FrMainMenuVM.class, ((Provider) FrMainMenuVM_Factory.create())).put(FrMainSettingsVM.class, ((Provider) FrMainSettingsVM_Factory.create())).put(FrSystemSettingsVM.class, ((Provider) FrSystemSettingsVM_Factory.create())).put(FrCalibrateVM.class, ((Provider) FrCalibrateVM_Factory.create())).put(FrSoftwareUpdateVM.class, ((Provider) FrSoftwareUpdateVM_Factory.create())).put(FrStatisticsVM.class, ((Provider) FrStatisticsVM_Factory.create())).put(FrVerificationVM.class, ((Provider) FrVerificationVM_Factory.create())).put(FrAuthVM.class, ((Provider) FrAuthVM_Factory.create())).put(FrGeneralInfoVM.class, ((Provider) FrGeneralInfoVM_Factory.create())).build();
    }

    private ViewModelFactoryCommon viewModelFactoryCommon() {
      return new ViewModelFactoryCommon(mapOfClassOfAndProviderOfViewModel());
    }

    @Override
    public void inject(MainActivity fragment) {
      injectMainActivity(fragment);
    }

    @Override
    public void inject(FrArchiveJournal fragment) {
      injectFrArchiveJournal(fragment);
    }

    @Override
    public void inject(FrArchiveJournalItem fragment) {
      injectFrArchiveJournalItem(fragment);
    }

    @Override
    public void inject(FrCurrentSettings fragment) {
      injectFrCurrentSettings(fragment);
    }

    @Override
    public void inject(FrLinkSettings fragment) {
      injectFrLinkSettings(fragment);
    }

    @Override
    public void inject(FrServerSettings fragment) {
      injectFrServerSettings(fragment);
    }

    @Override
    public void inject(FrMainMenu fragment) {
      injectFrMainMenu(fragment);
    }

    @Override
    public void inject(FrMainSettings fragment) {
      injectFrMainSettings(fragment);
    }

    @Override
    public void inject(FrSystemSettings fragment) {
      injectFrSystemSettings(fragment);
    }

    @Override
    public void inject(FrSoftwareUpdate fragment) {
      injectFrSoftwareUpdate(fragment);
    }

    @Override
    public void inject(FrStatistics fragment) {
      injectFrStatistics(fragment);
    }

    @Override
    public void inject(FrVerification fragment) {
      injectFrVerification(fragment);
    }

    @Override
    public void inject(FrAuth fragment) {
      injectFrAuth(fragment);
    }

    @Override
    public void inject(FrGeneralInfo fragment) {
      injectFrGeneralInfo(fragment);
    }

    @Override
    public void inject(FrDownloading fragment) {
      injectFrDownloading(fragment);
    }

    @Override
    public void inject(FrSertificate fragment) {
      injectFrSertificate(fragment);
    }

    @Override
    public void inject(FrBatteryQr fragment) {
    }

    @Override
    public void inject(FrCalibrate frCalibrate) {
      injectFrCalibrate(frCalibrate);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrArchiveJournal injectFrArchiveJournal(FrArchiveJournal instance) {
      FrArchiveJournal_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrArchiveJournalItem injectFrArchiveJournalItem(FrArchiveJournalItem instance) {
      FrArchiveJournalItem_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrCurrentSettings injectFrCurrentSettings(FrCurrentSettings instance) {
      FrCurrentSettings_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrLinkSettings injectFrLinkSettings(FrLinkSettings instance) {
      FrLinkSettings_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrServerSettings injectFrServerSettings(FrServerSettings instance) {
      FrServerSettings_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrMainMenu injectFrMainMenu(FrMainMenu instance) {
      FrMainMenu_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrMainSettings injectFrMainSettings(FrMainSettings instance) {
      FrMainSettings_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrSystemSettings injectFrSystemSettings(FrSystemSettings instance) {
      FrSystemSettings_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrSoftwareUpdate injectFrSoftwareUpdate(FrSoftwareUpdate instance) {
      FrSoftwareUpdate_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrStatistics injectFrStatistics(FrStatistics instance) {
      FrStatistics_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrVerification injectFrVerification(FrVerification instance) {
      FrVerification_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrAuth injectFrAuth(FrAuth instance) {
      FrAuth_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrGeneralInfo injectFrGeneralInfo(FrGeneralInfo instance) {
      FrGeneralInfo_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrDownloading injectFrDownloading(FrDownloading instance) {
      FrDownloading_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrSertificate injectFrSertificate(FrSertificate instance) {
      FrSertificate_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }

    private FrCalibrate injectFrCalibrate(FrCalibrate instance) {
      FrCalibrate_MembersInjector.injectViewModelFactoryCommon(instance, viewModelFactoryCommon());
      return instance;
    }
  }
}
