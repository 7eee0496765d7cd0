/*
 * Binds the views of the fr_system_calibrate layout to typed, non-null fields so callers can reach
 * each control without their own findViewById calls. Callers either inflate the layout through one
 * of the inflate methods, which pass the new root to bind, or pass an already inflated root
 * straight to bind. bind looks up each required id in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names it. A binding object therefore exists
 * only when the whole set was found. The object keeps the CoordinatorLayout root, returned by
 * getRoot, and one final field per view, and holds no other state.
 */
package com.alnenor.neo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnenor.neo.R;
import com.alnenor.neo.presentation.customview.WatcherAwareTextInputEditText;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

public final class FrSystemCalibrateBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns. It is typed CoordinatorLayout
   * because bind casts the view it receives to that class, so a layout whose top element is
   * anything else fails in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field from here on is assigned once by the private constructor, and the only
   * caller of that constructor is bind, after it has checked each view for null. Code holding a
   * binding can read these fields without null checks. Field names are the layout ids in camel
   * case, so renaming an id in the layout renames the field, and each reference to it must change
   * too.
   */
  @NonNull
  public final MaterialButton cal1;

  @NonNull
  public final MaterialButton cal2;

  @NonNull
  public final AppCompatImageButton calAdd;

  @NonNull
  public final AppCompatTextView calErr1;

  @NonNull
  public final AppCompatTextView calErr2;

  @NonNull
  public final AppCompatTextView calErr3;

  @NonNull
  public final AppCompatTextView calErr4;

  @NonNull
  public final AppCompatTextView calErr5;

  @NonNull
  public final AppCompatTextView calErr6;

  @NonNull
  public final AppCompatTextView calErr7;

  /**
   * calErrAdd and calErrAddInput are looked up under separate ids. The input field inside this
   * layout is not reached through the wrapper, so both ids must exist in the layout.
   */
  @NonNull
  public final TextInputLayout calErrAdd;

  /**
   * Typed as the project's WatcherAwareTextInputEditText rather than a plain EditText. The view
   * declared under calErrAddInput must be that class or a subclass, otherwise the assignment of
   * the lookup result in bind throws a ClassCastException.
   */
  @NonNull
  public final WatcherAwareTextInputEditText calErrAddInput;

  @NonNull
  public final AppCompatTextView calFlow1;

  @NonNull
  public final AppCompatTextView calFlow2;

  @NonNull
  public final AppCompatTextView calFlow3;

  @NonNull
  public final AppCompatTextView calFlow4;

  @NonNull
  public final AppCompatTextView calFlow5;

  @NonNull
  public final AppCompatTextView calFlow6;

  @NonNull
  public final AppCompatTextView calFlow7;

  /**
   * Same pairing as calErrAdd: the TextInputLayout here and calFlowAddInput below are separate
   * lookups with their own ids.
   */
  @NonNull
  public final TextInputLayout calFlowAdd;

  @NonNull
  public final WatcherAwareTextInputEditText calFlowAddInput;

  @NonNull
  public final LinearLayout calGroup1;

  @NonNull
  public final LinearLayout calGroup2;

  @NonNull
  public final LinearLayout calGroup3;

  @NonNull
  public final LinearLayout calGroup4;

  @NonNull
  public final LinearLayout calGroup5;

  @NonNull
  public final LinearLayout calGroup6;

  @NonNull
  public final LinearLayout calGroup7;

  @NonNull
  public final LinearLayout calGroupAdd;

  /**
   * Bound from the id calMain3_3. The underscore is dropped when the id becomes a field name, so
   * calMain33 and calMain36 map to calMain3_3 and calMain3_6; the same holds for calRes33 and
   * calRes36.
   */
  @NonNull
  public final MaterialButton calMain33;

  @NonNull
  public final MaterialButton calMain36;

  @NonNull
  public final MaterialButton calMainReset;

  @NonNull
  public final AppCompatImageButton calRemove1;

  @NonNull
  public final AppCompatImageButton calRemove2;

  @NonNull
  public final AppCompatImageButton calRemove3;

  @NonNull
  public final AppCompatImageButton calRemove4;

  @NonNull
  public final AppCompatImageButton calRemove5;

  @NonNull
  public final AppCompatImageButton calRemove6;

  @NonNull
  public final AppCompatImageButton calRemove7;

  @NonNull
  public final MaterialButton calRes33;

  @NonNull
  public final MaterialButton calRes36;

  @NonNull
  public final MaterialButton calResReset;

  @NonNull
  public final MaterialButton calTempReset;

  @NonNull
  public final MaterialButton control1;

  @NonNull
  public final LinearLayoutCompat control22;

  @NonNull
  public final LinearLayoutCompat control2222;

  /**
   * Bound from the id drag_handle, which becomes camel case as dragHandle.
   */
  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final LinearLayoutCompat groupFlow;

  @NonNull
  public final LinearLayoutCompat groupMainBattery1;

  @NonNull
  public final LinearLayoutCompat groupMainBattery2;

  /**
   * Bound from groupMainBattery_Title. In the same way, groupMainBattery1 and groupMainBattery2
   * come from ids ending in _1 and _2, and the groupReserBattery and groupTemp fields follow the
   * same pattern.
   */
  @NonNull
  public final LinearLayoutCompat groupMainBatteryTitle;

  @NonNull
  public final LinearLayoutCompat groupReserBattery1;

  @NonNull
  public final LinearLayoutCompat groupReserBattery2;

  @NonNull
  public final LinearLayoutCompat groupReserBatteryTitle;

  @NonNull
  public final LinearLayoutCompat groupTemp1;

  @NonNull
  public final LinearLayoutCompat groupTemp2;

  /**
   * Bound from groupVolt_Meas, with the underscore dropped.
   */
  @NonNull
  public final LinearLayoutCompat groupVoltMeas;

  /**
   * Guideline objects are Views, so bind requires them like any other child. Removing a guideline
   * id from the layout makes bind fail, even though code may only use these fields for layout
   * positions.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final MaterialButton meas;

  @NonNull
  public final MaterialButton measVolt;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RadioButton radioButtonBattery;

  @NonNull
  public final RadioButton radioButtonTemp;

  /**
   * The field keeps the exact spelling of the id radioByttonFlow. The id and the field change
   * together, and code using this name must follow any rename of the id.
   */
  @NonNull
  public final RadioButton radioByttonFlow;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from the id standard_bottom_sheet.
   */
  @NonNull
  public final LinearLayoutCompat standardBottomSheet;

  /**
   * Private so that instances come only from bind, which passes a non-null value for every
   * argument. The arguments are in the same order as the fields, and the call in bind supplies
   * them positionally, so adding a view means changing the parameter list and that call together.
   */
  private FrSystemCalibrateBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton cal1,
      @NonNull MaterialButton cal2, @NonNull AppCompatImageButton calAdd,
      @NonNull AppCompatTextView calErr1, @NonNull AppCompatTextView calErr2,
      @NonNull AppCompatTextView calErr3, @NonNull AppCompatTextView calErr4,
      @NonNull AppCompatTextView calErr5, @NonNull AppCompatTextView calErr6,
      @NonNull AppCompatTextView calErr7, @NonNull TextInputLayout calErrAdd,
      @NonNull WatcherAwareTextInputEditText calErrAddInput,
      @NonNull AppCompatTextView calFlow1, @NonNull AppCompatTextView calFlow2,
      @NonNull AppCompatTextView calFlow3, @NonNull AppCompatTextView calFlow4,
      @NonNull AppCompatTextView calFlow5, @NonNull AppCompatTextView calFlow6,
      @NonNull AppCompatTextView calFlow7, @NonNull TextInputLayout calFlowAdd,
      @NonNull WatcherAwareTextInputEditText calFlowAddInput, @NonNull LinearLayout calGroup1,
      @NonNull LinearLayout calGroup2, @NonNull LinearLayout calGroup3,
      @NonNull LinearLayout calGroup4, @NonNull LinearLayout calGroup5,
      @NonNull LinearLayout calGroup6, @NonNull LinearLayout calGroup7,
      @NonNull LinearLayout calGroupAdd, @NonNull MaterialButton calMain33,
      @NonNull MaterialButton calMain36, @NonNull MaterialButton calMainReset,
      @NonNull AppCompatImageButton calRemove1, @NonNull AppCompatImageButton calRemove2,
      @NonNull AppCompatImageButton calRemove3, @NonNull AppCompatImageButton calRemove4,
      @NonNull AppCompatImageButton calRemove5, @NonNull AppCompatImageButton calRemove6,
      @NonNull AppCompatImageButton calRemove7, @NonNull MaterialButton calRes33,
      @NonNull MaterialButton calRes36, @NonNull MaterialButton calResReset,
      @NonNull MaterialButton calTempReset, @NonNull MaterialButton control1,
      @NonNull LinearLayoutCompat control22, @NonNull LinearLayoutCompat control2222,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull LinearLayoutCompat groupFlow,
      @NonNull LinearLayoutCompat groupMainBattery1,
      @NonNull LinearLayoutCompat groupMainBattery2,
      @NonNull LinearLayoutCompat groupMainBatteryTitle,
      @NonNull LinearLayoutCompat groupReserBattery1,
      @NonNull LinearLayoutCompat groupReserBattery2,
      @NonNull LinearLayoutCompat groupReserBatteryTitle,
      @NonNull LinearLayoutCompat groupTemp1, @NonNull LinearLayoutCompat groupTemp2,
      @NonNull LinearLayoutCompat groupVoltMeas, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull MaterialButton meas,
      @NonNull MaterialButton measVolt, @NonNull CircularProgressIndicator progressBar,
      @NonNull RadioButton radioButtonBattery, @NonNull RadioButton radioButtonTemp,
      @NonNull RadioButton radioByttonFlow, @NonNull RadioGroup radioGroup,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayoutCompat standardBottomSheet) {
    this.rootView = rootView;
    this.cal1 = cal1;
    this.cal2 = cal2;
    this.calAdd = calAdd;
    this.calErr1 = calErr1;
    this.calErr2 = calErr2;
    this.calErr3 = calErr3;
    this.calErr4 = calErr4;
    this.calErr5 = calErr5;
    this.calErr6 = calErr6;
    this.calErr7 = calErr7;
    this.calErrAdd = calErrAdd;
    this.calErrAddInput = calErrAddInput;
    this.calFlow1 = calFlow1;
    this.calFlow2 = calFlow2;
    this.calFlow3 = calFlow3;
    this.calFlow4 = calFlow4;
    this.calFlow5 = calFlow5;
    this.calFlow6 = calFlow6;
    this.calFlow7 = calFlow7;
    this.calFlowAdd = calFlowAdd;
    this.calFlowAddInput = calFlowAddInput;
    this.calGroup1 = calGroup1;
    this.calGroup2 = calGroup2;
    this.calGroup3 = calGroup3;
    this.calGroup4 = calGroup4;
    this.calGroup5 = calGroup5;
    this.calGroup6 = calGroup6;
    this.calGroup7 = calGroup7;
    this.calGroupAdd = calGroupAdd;
    this.calMain33 = calMain33;
    this.calMain36 = calMain36;
    this.calMainReset = calMainReset;
    this.calRemove1 = calRemove1;
    this.calRemove2 = calRemove2;
    this.calRemove3 = calRemove3;
    this.calRemove4 = calRemove4;
    this.calRemove5 = calRemove5;
    this.calRemove6 = calRemove6;
    this.calRemove7 = calRemove7;
    this.calRes33 = calRes33;
    this.calRes36 = calRes36;
    this.calResReset = calResReset;
    this.calTempReset = calTempReset;
    this.control1 = control1;
    this.control22 = control22;
    this.control2222 = control2222;
    this.dragHandle = dragHandle;
    this.groupFlow = groupFlow;
    this.groupMainBattery1 = groupMainBattery1;
    this.groupMainBattery2 = groupMainBattery2;
    this.groupMainBatteryTitle = groupMainBatteryTitle;
    this.groupReserBattery1 = groupReserBattery1;
    this.groupReserBattery2 = groupReserBattery2;
    this.groupReserBatteryTitle = groupReserBatteryTitle;
    this.groupTemp1 = groupTemp1;
    this.groupTemp2 = groupTemp2;
    this.groupVoltMeas = groupVoltMeas;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.meas = meas;
    this.measVolt = measVolt;
    this.progressBar = progressBar;
    this.radioButtonBattery = radioButtonBattery;
    this.radioButtonTemp = radioButtonTemp;
    this.radioByttonFlow = radioByttonFlow;
    this.radioGroup = radioGroup;
    this.recyclerView = recyclerView;
    this.standardBottomSheet = standardBottomSheet;
  }

  /**
   * Narrows the View return type of ViewBinding to CoordinatorLayout, so callers get the root in
   * its real class without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the result. The root's layout_ attributes then
   * have no parent to resolve against, and the caller must add the returned root to a container
   * itself.
   */
  @NonNull
  public static FrSystemCalibrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call below throws a NullPointerException.
   */
  @NonNull
  public static FrSystemCalibrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the new layout root instead of parent, which is the
    // view bind needs. Passing parent still lets its layout params be applied to the root.
    View root = inflater.inflate(R.layout.fr_system_calibrate, parent, false);
    // Attaching by hand after inflating keeps the returned root the same whether or not the view
    // ends up inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share one path: the new root goes through the same checks as a view
    // handed to bind directly.
    return bind(root);
  }

  /**
   * rootView must be the top view of fr_system_calibrate or an equivalent tree, with a
   * CoordinatorLayout at the top. A fragment can pass the view it already inflated here instead of
   * inflating again.
   */
  @NonNull
  public static FrSystemCalibrateBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // The labeled block ends in a return, so control reaches the code after it only through a
    // break. That happens exactly when one lookup returned null, and id then still holds that
    // lookup's id.
    missingId: {
      // The lookups run in a fixed order, and only the first missing id is reported. For example,
      // if cal1, cal2, calAdd, calErr1 and calErr2 exist but calErr3 and calFlow1 do not, the
      // break at calErr3 fires with id set to R.id.calErr3, and calFlow1 is never checked. Fix the
      // layout and rerun to see any later gaps.
      id = R.id.cal1;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      // The generic result is cast to the local's declared type, so a view of the wrong class
      // fails here with a ClassCastException, not with the missing-view message.
      MaterialButton cal1 = ViewBindings.findChildViewById(rootView, id);
      if (cal1 == null) {
        break missingId;
      }

      id = R.id.cal2;
      MaterialButton cal2 = ViewBindings.findChildViewById(rootView, id);
      if (cal2 == null) {
        break missingId;
      }

      id = R.id.calAdd;
      AppCompatImageButton calAdd = ViewBindings.findChildViewById(rootView, id);
      if (calAdd == null) {
        break missingId;
      }

      // The seven calErr views, like the calFlow, calGroup and calRemove sets below, are checked
      // one by one. A layout with fewer of them, say only six, fails at calErr7.
      id = R.id.calErr1;
      AppCompatTextView calErr1 = ViewBindings.findChildViewById(rootView, id);
      if (calErr1 == null) {
        break missingId;
      }

      id = R.id.calErr2;
      AppCompatTextView calErr2 = ViewBindings.findChildViewById(rootView, id);
      if (calErr2 == null) {
        break missingId;
      }

      id = R.id.calErr3;
      AppCompatTextView calErr3 = ViewBindings.findChildViewById(rootView, id);
      if (calErr3 == null) {
        break missingId;
      }

      id = R.id.calErr4;
      AppCompatTextView calErr4 = ViewBindings.findChildViewById(rootView, id);
      if (calErr4 == null) {
        break missingId;
      }

      id = R.id.calErr5;
      AppCompatTextView calErr5 = ViewBindings.findChildViewById(rootView, id);
      if (calErr5 == null) {
        break missingId;
      }

      id = R.id.calErr6;
      AppCompatTextView calErr6 = ViewBindings.findChildViewById(rootView, id);
      if (calErr6 == null) {
        break missingId;
      }

      id = R.id.calErr7;
      AppCompatTextView calErr7 = ViewBindings.findChildViewById(rootView, id);
      if (calErr7 == null) {
        break missingId;
      }

      // The wrapper is checked before its input field. If both are absent, the error names
      // calErrAdd.
      id = R.id.calErrAdd;
      TextInputLayout calErrAdd = ViewBindings.findChildViewById(rootView, id);
      if (calErrAdd == null) {
        break missingId;
      }

      // The nested input field is found under its own id wherever it sits under rootView, so
      // moving it inside a different container does not break the binding as long as the id stays.
      id = R.id.calErrAddInput;
      WatcherAwareTextInputEditText calErrAddInput = ViewBindings.findChildViewById(rootView, id);
      if (calErrAddInput == null) {
        break missingId;
      }

      id = R.id.calFlow1;
      AppCompatTextView calFlow1 = ViewBindings.findChildViewById(rootView, id);
      if (calFlow1 == null) {
        break missingId;
      }

      id = R.id.calFlow2;
      AppCompatTextView calFlow2 = ViewBindings.findChildViewById(rootView, id);
      if (calFlow2 == null) {
        break missingId;
      }

      id = R.id.calFlow3;
      AppCompatTextView calFlow3 = ViewBindings.findChildViewById(rootView, id);
      if (calFlow3 == null) {
        break missingId;
      }

      id = R.id.calFlow4;
      AppCompatTextView calFlow4 = ViewBindings.findChildViewById(rootView, id);
      if (calFlow4 == null) {
        break missingId;
      }

      id = R.id.calFlow5;
      AppCompatTextView calFlow5 = ViewBindings.findChildViewById(rootView, id);
      if (calFlow5 == null) {
        break missingId;
      }

      id = R.id.calFlow6;
      AppCompatTextView calFlow6 = ViewBindings.findChildViewById(rootView, id);
      if (calFlow6 == null) {
        break missingId;
      }

      id = R.id.calFlow7;
      AppCompatTextView calFlow7 = ViewBindings.findChildViewById(rootView, id);
      if (calFlow7 == null) {
        break missingId;
      }

      id = R.id.calFlowAdd;
      TextInputLayout calFlowAdd = ViewBindings.findChildViewById(rootView, id);
      if (calFlowAdd == null) {
        break missingId;
      }

      id = R.id.calFlowAddInput;
      WatcherAwareTextInputEditText calFlowAddInput = ViewBindings.findChildViewById(rootView, id);
      if (calFlowAddInput == null) {
        break missingId;
      }

      id = R.id.calGroup1;
      LinearLayout calGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (calGroup1 == null) {
        break missingId;
      }

      id = R.id.calGroup2;
      LinearLayout calGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (calGroup2 == null) {
        break missingId;
      }

      id = R.id.calGroup3;
      LinearLayout calGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (calGroup3 == null) {
        break missingId;
      }

      id = R.id.calGroup4;
      LinearLayout calGroup4 = ViewBindings.findChildViewById(rootView, id);
      if (calGroup4 == null) {
        break missingId;
      }

      id = R.id.calGroup5;
      LinearLayout calGroup5 = ViewBindings.findChildViewById(rootView, id);
      if (calGroup5 == null) {
        break missingId;
      }

      id = R.id.calGroup6;
      LinearLayout calGroup6 = ViewBindings.findChildViewById(rootView, id);
      if (calGroup6 == null) {
        break missingId;
      }

      id = R.id.calGroup7;
      LinearLayout calGroup7 = ViewBindings.findChildViewById(rootView, id);
      if (calGroup7 == null) {
        break missingId;
      }

      id = R.id.calGroupAdd;
      LinearLayout calGroupAdd = ViewBindings.findChildViewById(rootView, id);
      if (calGroupAdd == null) {
        break missingId;
      }

      // The id constant keeps its underscore (calMain3_3), while the local and the field use
      // calMain33.
      id = R.id.calMain3_3;
      MaterialButton calMain33 = ViewBindings.findChildViewById(rootView, id);
      if (calMain33 == null) {
        break missingId;
      }

      id = R.id.calMain3_6;
      MaterialButton calMain36 = ViewBindings.findChildViewById(rootView, id);
      if (calMain36 == null) {
        break missingId;
      }

      id = R.id.calMainReset;
      MaterialButton calMainReset = ViewBindings.findChildViewById(rootView, id);
      if (calMainReset == null) {
        break missingId;
      }

      id = R.id.calRemove1;
      AppCompatImageButton calRemove1 = ViewBindings.findChildViewById(rootView, id);
      if (calRemove1 == null) {
        break missingId;
      }

      id = R.id.calRemove2;
      AppCompatImageButton calRemove2 = ViewBindings.findChildViewById(rootView, id);
      if (calRemove2 == null) {
        break missingId;
      }

      id = R.id.calRemove3;
      AppCompatImageButton calRemove3 = ViewBindings.findChildViewById(rootView, id);
      if (calRemove3 == null) {
        break missingId;
      }

      id = R.id.calRemove4;
      AppCompatImageButton calRemove4 = ViewBindings.findChildViewById(rootView, id);
      if (calRemove4 == null) {
        break missingId;
      }

      id = R.id.calRemove5;
      AppCompatImageButton calRemove5 = ViewBindings.findChildViewById(rootView, id);
      if (calRemove5 == null) {
        break missingId;
      }

      id = R.id.calRemove6;
      AppCompatImageButton calRemove6 = ViewBindings.findChildViewById(rootView, id);
      if (calRemove6 == null) {
        break missingId;
      }

      id = R.id.calRemove7;
      AppCompatImageButton calRemove7 = ViewBindings.findChildViewById(rootView, id);
      if (calRemove7 == null) {
        break missingId;
      }

      id = R.id.calRes3_3;
      MaterialButton calRes33 = ViewBindings.findChildViewById(rootView, id);
      if (calRes33 == null) {
        break missingId;
      }

      id = R.id.calRes3_6;
      MaterialButton calRes36 = ViewBindings.findChildViewById(rootView, id);
      if (calRes36 == null) {
        break missingId;
      }

      id = R.id.calResReset;
      MaterialButton calResReset = ViewBindings.findChildViewById(rootView, id);
      if (calResReset == null) {
        break missingId;
      }

      id = R.id.calTempReset;
      MaterialButton calTempReset = ViewBindings.findChildViewById(rootView, id);
      if (calTempReset == null) {
        break missingId;
      }

      id = R.id.control1;
      MaterialButton control1 = ViewBindings.findChildViewById(rootView, id);
      if (control1 == null) {
        break missingId;
      }

      id = R.id.control22;
      LinearLayoutCompat control22 = ViewBindings.findChildViewById(rootView, id);
      if (control22 == null) {
        break missingId;
      }

      id = R.id.control2222;
      LinearLayoutCompat control2222 = ViewBindings.findChildViewById(rootView, id);
      if (control2222 == null) {
        break missingId;
      }

      // Here and in the lookups below, ids with underscores such as drag_handle and
      // groupMainBattery_1 feed fields whose names drop the underscore.
      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.groupFlow;
      LinearLayoutCompat groupFlow = ViewBindings.findChildViewById(rootView, id);
      if (groupFlow == null) {
        break missingId;
      }

      id = R.id.groupMainBattery_1;
      LinearLayoutCompat groupMainBattery1 = ViewBindings.findChildViewById(rootView, id);
      if (groupMainBattery1 == null) {
        break missingId;
      }

      id = R.id.groupMainBattery_2;
      LinearLayoutCompat groupMainBattery2 = ViewBindings.findChildViewById(rootView, id);
      if (groupMainBattery2 == null) {
        break missingId;
      }

      id = R.id.groupMainBattery_Title;
      LinearLayoutCompat groupMainBatteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupMainBatteryTitle == null) {
        break missingId;
      }

      id = R.id.groupReserBattery_1;
      LinearLayoutCompat groupReserBattery1 = ViewBindings.findChildViewById(rootView, id);
      if (groupReserBattery1 == null) {
        break missingId;
      }

      id = R.id.groupReserBattery_2;
      LinearLayoutCompat groupReserBattery2 = ViewBindings.findChildViewById(rootView, id);
      if (groupReserBattery2 == null) {
        break missingId;
      }

      id = R.id.groupReserBattery_Title;
      LinearLayoutCompat groupReserBatteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupReserBatteryTitle == null) {
        break missingId;
      }

      id = R.id.groupTemp_1;
      LinearLayoutCompat groupTemp1 = ViewBindings.findChildViewById(rootView, id);
      if (groupTemp1 == null) {
        break missingId;
      }

      id = R.id.groupTemp_2;
      LinearLayoutCompat groupTemp2 = ViewBindings.findChildViewById(rootView, id);
      if (groupTemp2 == null) {
        break missingId;
      }

      id = R.id.groupVolt_Meas;
      LinearLayoutCompat groupVoltMeas = ViewBindings.findChildViewById(rootView, id);
      if (groupVoltMeas == null) {
        break missingId;
      }

      // The three guidelines are looked up like ordinary views. A layout that keeps guideline and
      // guideline2 but drops guideline3 fails at this third lookup.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.meas;
      MaterialButton meas = ViewBindings.findChildViewById(rootView, id);
      if (meas == null) {
        break missingId;
      }

      id = R.id.measVolt;
      MaterialButton measVolt = ViewBindings.findChildViewById(rootView, id);
      if (measVolt == null) {
        break missingId;
      }

      // The progress indicator is required as well, so any layout variant must include a
      // CircularProgressIndicator under the id progressBar.
      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The radio buttons and radioGroup are looked up independently by id, not read from the
      // group's children. Each button must carry its own id even if it sits inside radioGroup.
      id = R.id.radioButtonBattery;
      RadioButton radioButtonBattery = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonBattery == null) {
        break missingId;
      }

      id = R.id.radioButtonTemp;
      RadioButton radioButtonTemp = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTemp == null) {
        break missingId;
      }

      id = R.id.radioByttonFlow;
      RadioButton radioByttonFlow = ViewBindings.findChildViewById(rootView, id);
      if (radioByttonFlow == null) {
        break missingId;
      }

      // The group is checked after its three buttons. When buttons and group are all missing, the
      // error names radioButtonBattery.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Last lookup. Passing this check means every required view was found and the binding can be
      // built.
      id = R.id.standard_bottom_sheet;
      LinearLayoutCompat standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only after every lookup has succeeded. A root of any
      // other class therefore gets past the id checks and then throws ClassCastException here, not
      // the missing-view error below.
      return new FrSystemCalibrateBinding((CoordinatorLayout) rootView, cal1, cal2, calAdd, calErr1,
          calErr2, calErr3, calErr4, calErr5, calErr6, calErr7, calErrAdd, calErrAddInput, calFlow1,
          calFlow2, calFlow3, calFlow4, calFlow5, calFlow6, calFlow7, calFlowAdd, calFlowAddInput,
          calGroup1, calGroup2, calGroup3, calGroup4, calGroup5, calGroup6, calGroup7, calGroupAdd,
          calMain33, calMain36, calMainReset, calRemove1, calRemove2, calRemove3, calRemove4,
          calRemove5, calRemove6, calRemove7, calRes33, calRes36, calResReset, calTempReset,
          control1, control22, control2222, dragHandle, groupFlow, groupMainBattery1,
          groupMainBattery2, groupMainBatteryTitle, groupReserBattery1, groupReserBattery2,
          groupReserBatteryTitle, groupTemp1, groupTemp2, groupVoltMeas, guideline, guideline2,
          guideline3, meas, measVolt, progressBar, radioButtonBattery, radioButtonTemp,
          radioByttonFlow, radioGroup, recyclerView, standardBottomSheet);
    }
    // getResourceName turns the numeric id into its full resource name, such as a name ending in
    // id/calErr3, so the message points to a layout entry instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so the @NonNull result of bind
    // and of both inflate methods holds on every path that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
