/*
 * Closes the pause menu's controls editor and lays the on-screen control buttons out again from
 * the positions, sizes and spreads stored in GameSaver.state. onReset does nothing unless the
 * layout's ring is flipped. It then unflips the ring, clears changingControls and gives input back
 * to the pause screen's dispatcher. Buttons are grouped around the dpadX/dpadY and gpadX/gpadY
 * anchors, with mode 2 and all other modes using different index orders. Index 0 is never moved
 * here.
 */
package app.game;

import app.game.battle.PauseMenu;
import app.game.battle.PausePages;
import app.game.config.GameSaver;
import app.game.config.SaveData;
import app.game.core.TouchHandle;

import com.badlogic.gdx.Gdx;

public class RewardLayoutListener implements TouchHandle.Listener {
    public final ControlsLayout layout;
    public final PausePages pages;

    public RewardLayoutListener(ControlsLayout layout, PausePages pages) {
        this.layout = layout;
        this.pages = pages;
    }

    @Override
    public void onPress() {
        // Unused.
    }

    @Override
    public void onRelease() {
        // Unused.
    }

    @Override
    public void onReset() {
        if (this.layout.ring.flipped) {
            this.layout.ring.flipped = false;
            this.pages.changingControls = false;

            Gdx.input.setInputProcessor(pages.screen.pauseDispatcher);

            final PauseMenu screen = this.pages.screen;
            final SaveData state = GameSaver.state;

            // In mode 2 the layout depends on how many buttons the pause screen holds.
            if (screen.matchConfig.gameMode == 2) {
                // No case ends in break, so execution falls through every lower case. With 9
                // buttons, indices 8 down to 1 are placed; with 5, only 4 down to 1; a size
                // outside 2..9 places nothing.
                switch (screen.buttons.size()) {
                    case 9:
                        // D-pad buttons are placed relative to dpadX/dpadY with
                        // dpadSize/dpadSpread; action buttons use gpadX/gpadY with
                        // gpadSize/gpadSpread.
                        screen.buttons.get(8).setBounds(state.dpadX,
                                (state.dpadY + 23 * state.dpadSpread) + 29 * state.dpadSize,
                                64 * state.dpadSize, 75 * state.dpadSize);
                    case 8:
                        // Index 7 is the small 48 × 48 button placed exactly on the action-pad
                        // anchor.
                        screen.buttons.get(7).setBounds(state.gpadX,
                                state.gpadY,
                                48 * state.gpadSize, 48 * state.gpadSize);
                    case 7:
                        // Indices 6 and 5 sit above and below the action anchor, each
                        // 30·gpadSpread + 38·gpadSize away; gpadY 200 with spread and size 1 puts
                        // index 6 at y 268 and index 5 at y 132.
                        screen.buttons.get(6).setBounds(state.gpadX,
                                (state.gpadY + 30 * state.gpadSpread) + 38 * state.gpadSize,
                                60 * state.gpadSize, 60 * state.gpadSize);
                    case 6:
                        screen.buttons.get(5).setBounds(state.gpadX,
                                (state.gpadY - 30 * state.gpadSpread) - 38 * state.gpadSize,
                                60 * state.gpadSize, 60 * state.gpadSize);
                    case 5:
                        // Index 4 goes left of the action anchor and index 3 right of it, by the
                        // same distance.
                        screen.buttons.get(4).setBounds(
                                (state.gpadX - 30 * state.gpadSpread) - 38 * state.gpadSize,
                                state.gpadY,
                                60 * state.gpadSize, 60 * state.gpadSize);
                    case 4:
                        screen.buttons.get(3).setBounds(
                                (state.gpadX + 30 * state.gpadSpread) + 38 * state.gpadSize,
                                state.gpadY,
                                60 * state.gpadSize, 60 * state.gpadSize);
                    case 3:
                        // Indices 2 and 1 are the wider 75 × 64 d-pad buttons, placed left and
                        // right of dpadX by 26·dpadSpread + 22·dpadSize, which is 48 when both
                        // factors are 1.
                        screen.buttons.get(2).setBounds(
                                (state.dpadX - 26 * state.dpadSpread) - 22 * state.dpadSize,
                                state.dpadY,
                                75 * state.dpadSize, 64 * state.dpadSize);
                    case 2:
                        screen.buttons.get(1).setBounds(
                                (state.dpadX + 26 * state.dpadSpread) + 22 * state.dpadSize,
                                state.dpadY,
                                75 * state.dpadSize, 64 * state.dpadSize);
                }
            } else {
                // Outside mode 2, indices 1..9 are always laid out, so the list must hold at least
                // 10 buttons, or 11 when teamMode is set.
                screen.buttons.get(1).setBounds(
                        state.gpadX,
                        (state.gpadY + 30 * state.gpadSpread) + 38 * state.gpadSize,
                        60 * state.gpadSize, 60 * state.gpadSize);
                // In this order the action pad runs up, left, down and right for indices 1 to 4,
                // with index 5 on the anchor.
                screen.buttons.get(2).setBounds(
                        (state.gpadX - 30 * state.gpadSpread) - 38 * state.gpadSize,
                        state.gpadY,
                        60 * state.gpadSize, 60 * state.gpadSize);
                screen.buttons.get(3).setBounds(
                        state.gpadX,
                        (state.gpadY - 30 * state.gpadSpread) - 38 * state.gpadSize,
                        60 * state.gpadSize, 60 * state.gpadSize);
                screen.buttons.get(4).setBounds(
                        (state.gpadX + 30 * state.gpadSpread) + 38 * state.gpadSize,
                        state.gpadY,
                        60 * state.gpadSize, 60 * state.gpadSize);
                screen.buttons.get(5).setBounds(state.gpadX,
                        state.gpadY,
                        48 * state.gpadSize, 48 * state.gpadSize);
                // Indices 6 and 7 take the d-pad right and left places that mode 2 gives indices 1
                // and 2.
                screen.buttons.get(6).setBounds(
                        (state.dpadX + 26 * state.dpadSpread) + 22 * state.dpadSize,
                        state.dpadY,
                        75 * state.dpadSize, 64 * state.dpadSize);
                screen.buttons.get(7).setBounds(
                        (state.dpadX - 26 * state.dpadSpread) - 22 * state.dpadSize,
                        state.dpadY,
                        75 * state.dpadSize, 64 * state.dpadSize);
                // Index 8 sits below the d-pad centre here, whereas in mode 2 it goes above.
                screen.buttons.get(8).setBounds(state.dpadX,
                        (state.dpadY - 23 * state.dpadSpread) - 29 * state.dpadSize,
                        64 * state.dpadSize, 75 * state.dpadSize);
                // The vertical d-pad buttons are 64 × 75, the transpose of the horizontal ones,
                // and sit 23·dpadSpread + 29·dpadSize from the anchor.
                screen.buttons.get(9).setBounds(state.dpadX,
                        (state.dpadY + 23 * state.dpadSpread) + 29 * state.dpadSize,
                        64 * state.dpadSize, 75 * state.dpadSize);
                // The switch button is square, switchSize × 48 on each side, and is placed only
                // when teamMode is set.
                if (screen.matchConfig.teamMode)
                    screen.buttons.get(10).setBounds(
                            state.switchX, state.switchY,
                            state.switchSize * 48, state.switchSize * 48);
            }
        }
    }
}
