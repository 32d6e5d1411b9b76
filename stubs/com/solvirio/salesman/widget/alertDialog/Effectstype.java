/*
 * Stand-in for the entrance effects of the NiftyDialogEffects dialog library, kept in the package the app
 * copied it into. The animations are not rebuilt: an effect is only a name the builder keeps.
 */
package com.solvirio.salesman.widget.alertDialog;

public enum Effectstype {
    SlideBottom
}
