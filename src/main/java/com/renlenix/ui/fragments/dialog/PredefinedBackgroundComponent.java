package com.renlenix.ui.fragments.dialog;

@bc.a_2(topLevelClass = PredefinedBackgroundDialogFragment.class)
@dagger.hilt.InstallIn(tb.c_2.class)
@dc.e_2
public interface PredefinedBackgroundComponent {

    /**
     * Lets Hilt inject dependencies into PredefinedBackgroundDialogFragment.
     */
    void inject(PredefinedBackgroundDialogFragment dialogFragment);
}
