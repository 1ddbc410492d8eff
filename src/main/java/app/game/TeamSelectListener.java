/*
 * Handles confirming a choice on the selection screen: onReset reads owner.mode as the current
 * step and writes the chosen fighter and variant, or the stage, into the shared settings. Step 0
 * sets mainFighter, 1 secondFighter, 2 the current fighter, 3 opponent and 4 stage. Each step then
 * either moves owner.mode and the preselected entry on to the next step, starts owner's transition
 * by zeroing transitionProgress, or calls PlayContext.launchLevel, depending on playerMode and
 * teamMode. Press and release do nothing.
 */
package app.game;

import app.game.core.TouchHandle;

public class TeamSelectListener implements TouchHandle.Listener {

    public final PlayContext owner;
    public TeamSelectListener(PlayContext screen) {
        this.owner = screen;
    }

    @Override
    public void onPress() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReset() {

        // An open dialog is closed first and consumes the press, with no click sound and no change
        // of step.
        if (PlayContext.tryCloseDialog(owner)) return;
        // The click plays for every other press, including modes that the switch ignores.
        Game.playSound(Game.sfxClick);
        switch (owner.mode) {
            case 0:
                owner.settings.mainFighter = owner.selected;
                owner.settings.leftVariant = owner.pendingLevel;
                // A second variant is stored only when one exists, so leftVariantAlt can keep an older
                // value.
                owner.settings.leftHasAlt = owner.settings.hasSecondVariant(owner.selected,
                        owner.pendingLevel);
                if (owner.settings.leftHasAlt) {

                    owner.settings.leftVariantAlt =
                            owner.settings.mapVariant(owner.selected, owner.pendingLevel);
                }
                // playerMode 1 launches straight from this step, passing the string "null" as the
                // stage and false; any other mode goes on to the next selection.
                if (owner.playerMode != 1) {
                    if (owner.settings.teamMode) {

                        owner.mode = 1;
                        // Team play preselects entry 7 for the partner; single play
                        // goes straight to mode 2 at entry 0.
                        owner.setSelection(owner.characters.get(7).spec.hero, 1, 7);
                    }
                    else {

                        owner.mode = 2;
                        owner.setSelection(owner.characters.get(0).spec.hero, 1, 0);
                    }
                }
                else {
                    PlayContext.launchLevel(owner, owner.settings.mainFighter.name(),
                            String.valueOf(owner.settings.leftVariant), "null", false);
                    owner.transitionProgress = 0;
                }
                break;
            case 1:
                owner.settings.secondFighter = owner.selected;
                owner.settings.partnerVariant = owner.pendingLevel;
                owner.settings.partnerHasAlt =
                        owner.settings.hasSecondVariant(owner.selected, owner.pendingLevel);
                if (owner.settings.partnerHasAlt) {

                    owner.settings.partnerVariantAlt =
                            owner.settings.mapVariant(owner.selected, owner.pendingLevel);
                }
                // Only an identical fighter with the same variant is rejected; the partner fields
                // above are already written, and the return skips the animProgress reset.
                if (owner.settings.mainFighter == owner.settings.secondFighter &&
                        owner.settings.leftVariant == owner.settings.partnerVariant) {

                    owner.messageBox.reset("Team Members can't be the same");
                    return;
                }
                owner.mode = 2;
                owner.setSelection(owner.characters.get(0).spec.hero, 1, 0);
                break;
            case 2:
                // Presses are ignored while transitionProgress is 0 or more.
                if (owner.transitionProgress >= 0) return;
                owner.settings.setCurrentFighter(owner.selected, owner.pendingLevel);
                // playerMode 2 launches from here with true and moves to mode 5; otherwise team
                // play goes on to pick the target from entry 7, and single play starts the
                // transition.
                if (owner.playerMode != 2) {

                    if (owner.settings.teamMode) {

                        owner.mode = 3;
                        owner.setSelection(owner.characters.get(7).spec.hero, 1, 7);
                    } else owner.transitionProgress = 0;
                }
                else {
                    PlayContext.launchLevel(owner, owner.settings.current.name(),
                            String.valueOf(owner.settings.currentVariant), "null", true);
                    owner.mode = 5;
                }
                break;
            case 3:
                owner.settings.opponent = owner.selected;
                owner.settings.targetVariant = owner.pendingLevel;
                owner.settings.targetHasAlt =
                        owner.settings.hasSecondVariant(owner.selected, owner.pendingLevel);
                if (owner.settings.targetHasAlt) {

                    owner.settings.targetVariantAlt =
                            owner.settings.mapVariant(owner.selected, owner.pendingLevel);
                }
                // Compared with the current fighter chosen in step 2, not with the left fighter.
                if (owner.settings.current == owner.settings.opponent &&
                        owner.settings.currentVariant == owner.settings.targetVariant) {

                    owner.messageBox.reset("Team Members can't be the same");
                    return;
                }
                owner.transitionProgress = 0;
                break;
            case 4:
                owner.settings.stage = owner.leftTheme;
                // Only playerMode 1 launches here, now passing the chosen stage's name instead of
                // "null".
                if (owner.playerMode != 1) {
                    // Other player modes mark the location confirmed and start the transition instead of
                    // launching here.
                    owner.locationConfirmed = 1;
                    owner.transitionProgress = 0;
                }
                else {
                    PlayContext.launchLevel(owner, owner.settings.mainFighter.name(),
                            String.valueOf(owner.settings.leftVariant),
                            owner.settings.stage.name(), false);
                    owner.mode = 5;
                }
                break;
            // Any other mode, such as the 5 set after a launch, changes nothing and leaves
            // animProgress as it is.
            default:
                return;
        }
        // Reached after each accepted step; rejected duplicates and ignored modes return before
        // it.
        owner.animProgress = 0;
    }
}
