package com.alnenor.neo.presentation.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alnenor.neo.R

class FrMainMenuDirections private constructor() {
    companion object {
        fun actionFrMainMenuToFrSertificate(): NavDirections =
            ActionOnlyNavDirections(R.id.action_frMainMenu_to_frSertificate)
    }
}
