package app.game;

import app.game.battle.PauseMenu;
import app.game.battle.PauseMenu2;
import app.game.config.GameSaver;
import app.game.config.SaveData;
import app.game.core.TouchHandle;

import com.badlogic.gdx.Gdx;

public class ControlsDoneListener implements TouchHandle.Listener {
    public final ControlsLayout layout;
    public final PauseMenu2 pages;

    public ControlsDoneListener(ControlsLayout layout, PauseMenu2 pages) {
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
        // Runs only while the controls ring is open, and closing it ends control editing.
        if (this.layout.ring.flipped) {
            this.layout.ring.flipped = false;
            this.pages.changingControls = false;

            Gdx.input.setInputProcessor(pages.screen.menuRenderer);

            final PauseMenu screen = this.pages.screen;
            final SaveData state = GameSaver.state;

            // In mode 2, cases fall through on purpose: a list of n buttons lays out indices n-1
            // down to 1, so smaller lists skip the higher slots.
            if (screen.matchConfig.gameMode == 2) {
                // Sizes other than 2..9 match no case and leave every button where it was.
                switch (screen.buttons.size()) {
                    case 9:
                        // Card-group buttons are placed relative to cardWidth/cardHeight with
                        // scaleA/scaleB; banner-group buttons use screenWidth/bannerHeight with
                        // scaleC/scaleD.
                        screen.buttons.get(8).setBounds(state.cardWidth,
                                (state.cardHeight + 23 * state.scaleB) + 29 * state.scaleA,
                                64 * state.scaleA, 75 * state.scaleA);
                    case 8:
                        screen.buttons.get(7).setBounds(state.screenWidth,
                                state.bannerHeight,
                                48 * state.scaleC, 48 * state.scaleC);
                    case 7:
                        screen.buttons.get(6).setBounds(state.screenWidth,
                                (state.bannerHeight + 30 * state.scaleD) + 38 * state.scaleC,
                                60 * state.scaleC, 60 * state.scaleC);
                    case 6:
                        screen.buttons.get(5).setBounds(state.screenWidth,
                                (state.bannerHeight - 30 * state.scaleD) - 38 * state.scaleC,
                                60 * state.scaleC, 60 * state.scaleC);
                    case 5:
                        screen.buttons.get(4).setBounds(
                                (state.screenWidth - 30 * state.scaleD) - 38 * state.scaleC,
                                state.bannerHeight,
                                60 * state.scaleC, 60 * state.scaleC);
                    case 4:
                        screen.buttons.get(3).setBounds(
                                (state.screenWidth + 30 * state.scaleD) + 38 * state.scaleC,
                                state.bannerHeight,
                                60 * state.scaleC, 60 * state.scaleC);
                    case 3:
                        screen.buttons.get(2).setBounds(
                                (state.cardWidth - 26 * state.scaleB) - 22 * state.scaleA,
                                state.cardHeight,
                                75 * state.scaleA, 64 * state.scaleA);
                    case 2:
                        screen.buttons.get(1).setBounds(
                                (state.cardWidth + 26 * state.scaleB) + 22 * state.scaleA,
                                state.cardHeight,
                                75 * state.scaleA, 64 * state.scaleA);
                }
            } else {
                // Outside mode 2, indices 1..9 are always laid out, so the list must hold at least
                // 10 buttons, or 11 when teamMode is set.
                screen.buttons.get(1).setBounds(
                        state.screenWidth,
                        (state.bannerHeight + 30 * state.scaleD) + 38 * state.scaleC,
                        60 * state.scaleC, 60 * state.scaleC);
                screen.buttons.get(2).setBounds(
                        (state.screenWidth - 30 * state.scaleD) - 38 * state.scaleC,
                        state.bannerHeight,
                        60 * state.scaleC, 60 * state.scaleC);
                screen.buttons.get(3).setBounds(
                        state.screenWidth,
                        (state.bannerHeight - 30 * state.scaleD) - 38 * state.scaleC,
                        60 * state.scaleC, 60 * state.scaleC);
                screen.buttons.get(4).setBounds(
                        (state.screenWidth + 30 * state.scaleD) + 38 * state.scaleC,
                        state.bannerHeight,
                        60 * state.scaleC, 60 * state.scaleC);
                screen.buttons.get(5).setBounds(state.screenWidth,
                        state.bannerHeight,
                        48 * state.scaleC, 48 * state.scaleC);
                screen.buttons.get(6).setBounds(
                        (state.cardWidth + 26 * state.scaleB) + 22 * state.scaleA,
                        state.cardHeight,
                        75 * state.scaleA, 64 * state.scaleA);
                screen.buttons.get(7).setBounds(
                        (state.cardWidth - 26 * state.scaleB) - 22 * state.scaleA,
                        state.cardHeight,
                        75 * state.scaleA, 64 * state.scaleA);
                // Index 8 sits below the card centre here, whereas in mode 2 it goes above.
                screen.buttons.get(8).setBounds(state.cardWidth,
                        (state.cardHeight - 23 * state.scaleB) - 29 * state.scaleA,
                        64 * state.scaleA, 75 * state.scaleA);
                screen.buttons.get(9).setBounds(state.cardWidth,
                        (state.cardHeight + 23 * state.scaleB) + 29 * state.scaleA,
                        64 * state.scaleA, 75 * state.scaleA);
                if (screen.matchConfig.teamMode)
                    screen.buttons.get(10).setBounds(
                            state.buttonWidth, state.buttonHeight,
                            state.scaleE * 48, state.scaleE * 48);
            }
        }
    }
}
