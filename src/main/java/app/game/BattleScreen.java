/*
 * Runs the per-frame logic and drawing for one battle. The constructor loads the shared sprites
 * and animations, builds one BaseFighter per arena player in arena.players order, and starts the
 * chosen battle track. updateIntro and drawCountdown run the ready/go lead-in until intro step 3
 * sets phase and roundState to 1. After that, updateFight and drawOverlay run the fight, and
 * updateResult draws the end dialog. updateFighters maps each player's currentMove code to an
 * animation on its paired BaseFighter, and updateCamera zooms and recentres the camera on the two
 * main fighters. stateTime is read here for frame lookups but is never written in this class.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import app.fighter.BaseFighter;
import app.fighter2.DuelWorld;
import app.fighter2.Fighter;
import app.game.battle.TutorialStateMachine;
import app.game.battle.PauseMenu;
import app.game.battle.StateAdvanceTask;
import app.game.item.VfxManager;

import com.dravevo.animeclashofthemultiverse.AndroidLauncher;

import java.util.ArrayList;
import java.util.Random;

/**
 * Runs a battle: the intro, the fight itself, the result dialog and the camera that follows the fighters.
 */
public class BattleScreen
{
    /**
     * Supplies the texture atlas and asset manager, both during construction and when a fighter is
     * cloned or recreated in updateFighter.
     */
    public Game game;
    public OrthographicCamera camera;
    public DuelWorld arena;
    public GameContext battleConfig;
    public PauseMenu pauseMenu;
    /**
     * Set to 1 when intro step 3 finishes; nothing in this class reads it.
     */
    public int phase;
    /**
     * Entry i animates arena.players entry i, so this list must hold at least as many entries as
     * arena.players.
     */
    public ArrayList<BaseFighter> fighters = new ArrayList<BaseFighter>();
    /**
     * Progress value that scales the Ready/Go and win/lose titles. It is reset to 0 when the fight
     * starts and advanced in drawCountdown.
     */
    public float pulseTime;
    /**
     * World units per atlas pixel. A 100-pixel-wide frame doubled by the constructor becomes 100 *
     * 0.0175 * 2 = 3.5 units wide.
     */
    public Vector2 scale;
    /**
     * Clock for looping frames such as the smash button and slice frames; intro step 0 ends once
     * it passes 0.5.
     */
    public float stateTime;
    /**
     * Intro progress: 0 shows shielded fighters, 1 plays intro moves, 2 waits for life bars, 3 is
     * a short pause, and 4 means the fight has started.
     */
    public int introStep;
    public float introStepTimer;
    /**
     * Camera target in world units, kept between frames so an axis that is not recentred keeps its
     * last value.
     */
    public float centerX;
    public float centerY;
    /**
     * Last target zoom, used to place DuelWorld's static bounds.
     */
    public float zoom;
    public Sprite readyTitle;
    public Sprite goTitle;
    public Sprite youWinTitle;
    public Sprite youLoseTitle;
    /**
     * Loops at 0.06 seconds per frame and is shown during a clash (state 15).
     */
    public Animation<Sprite> smashButton;

    public Animation<Sprite> lightningEffects;
    /**
     * Template for hit sparks; updateFight queues a copy per spawned body rather than this
     * instance.
     */
    public Sprite chargePoint;
    /**
     * Used both for the ad spinner and as an outline over each clash meter segment.
     */
    public Sprite whiteCircle;
    public Sprite blueCircle;  // left fighter's share of the clash meter
    public Sprite redCircle;   // right fighter's share of the clash meter
    public VfxManager healthBars;
    /**
     * Typed text shown when no rewarded ad is available.
     */
    public DialogTyper adNotice;

    /**
     * Builds the battle from a prepared world and config. The same background sprite and frame
     * animation object go to every slice animator, so resizing or tinting them affects all
     * fighters.
     */
    public BattleScreen(Game game, GameContext battleConfig, DuelWorld arena, PauseMenu pauseMenu)
    {
        super();
        this.arena = arena;
        this.pauseMenu = pauseMenu;
        this.game = game;
        this.battleConfig = battleConfig;
        this.camera = new OrthographicCamera();
        // The visible area is 14 by 6 world units; updateCamera hard-codes the 14 width when
        // computing bounds.
        this.camera.setToOrtho(false, 14, 6);
        this.scale = new Vector2(0.0175f, 0.0125f);
        Random rand = new Random();
        Sprite bg = game.atlas.createSprite("dark_circle_bg");
        bg.setAlpha(0.4f);
        Animation<Sprite> frames = new Animation<Sprite>(1f / 10f, game.atlas.createSprites("transform_effect"), Animation.PlayMode.LOOP);
        for (int i = 0; i < frames.getKeyFrames().length; i++)
        {
            // Atlas pixel sizes are converted to world units and doubled.
            frames.getKeyFrames()[i].setSize(frames.getKeyFrames()[i].getWidth() * this.scale.x * 2, frames.getKeyFrames()[i].getHeight() * this.scale.y * 2);
        }
        this.arena.getLeftPlayer().sliceAnimator = new SliceAnimator(bg, frames);
        this.arena.getRightPlayer().sliceAnimator = new SliceAnimator(bg, frames);
        // The extra pair of players only exists in team mode, so they get overlays
        // only in that case.
        if (this.arena.teamMode)
        {
            this.arena.getLeftPartner().sliceAnimator = new SliceAnimator(bg, frames);
            this.arena.getRightPartner().sliceAnimator = new SliceAnimator(bg, frames);
        }
        // NORMAL play mode runs once, which lets drawStrike use isAnimationFinished to detect the
        // end of the bolt. Frames are scaled to three times the world size.
        this.lightningEffects = new Animation<Sprite>(1f / 10f, game.atlas.createSprites("lightning"), Animation.PlayMode.NORMAL);
        for (int i = 0; i < this.lightningEffects.getKeyFrames().length; i++)
        {
            this.lightningEffects.getKeyFrames()[i].setSize(this.lightningEffects.getKeyFrames()[i].getWidth() * this.scale.x * 3, this.lightningEffects.getKeyFrames()[i].getHeight() * this.scale.y * 3);
        }
        // Fighters flagged as finishers skip the overlay and lightning in drawStrike and swap
        // their BaseFighter in updateFighter on moves 28 and 29.
        if (this.battleConfig.leftHasAlt)
            this.arena.getLeftPlayer().isFinisher = true;
        if (this.battleConfig.currentHasAlt)
            this.arena.getRightPlayer().isFinisher = true;
        this.chargePoint = game.atlas.createSprite("chargepoint");
        this.chargePoint.setSize(0.6f, 0.6f);

        this.readyTitle = game.atlas.createSprite("ready_title");
        this.goTitle = game.atlas.createSprite("go_title");
        this.youWinTitle = game.atlas.createSprite("you_win_title");
        this.youLoseTitle = game.atlas.createSprite("you_lose_title");
        this.smashButton = new Animation<Sprite>(0.06f, game.atlas.createSprites("smash_btn"), Animation.PlayMode.LOOP);
        this.whiteCircle = game.atlas.createSprite("white_circle");
        this.blueCircle = game.atlas.createSprite("blue_circle");
        this.redCircle = game.atlas.createSprite("red_circle");
        this.healthBars = new VfxManager(arena, game.atlas, this.scale);

        // The fighter list order matches arena.players: left, right, then first and second, which
        // are present only in team mode. getFighter and updateFighter rely on that
        // index pairing.
        this.fighters.add(battleConfig.createFighter(battleConfig.mainFighter, battleConfig.leftVariant, this.arena.getLeftPlayer(), game.assets, this.arena));
        this.fighters.add(battleConfig.createFighter(battleConfig.current, battleConfig.currentVariant, this.arena.getRightPlayer(), game.assets, this.arena));
        if (this.arena.mirrorMatch)
        {
            // Tint the second fighter and its stick with a random light colour
            float randomR = (rand.nextFloat() * 0.5f) + 0.5f;
            // Each channel falls in 0.5..1, so the tint never darkens the sprite below half
            // brightness.
            float randomG = (rand.nextFloat() * 0.5f) + 0.5f;
            float randomB = (rand.nextFloat() * 0.5f) + 0.5f;
            // Index 1 is the right player's fighter. Every key frame of every animation is tinted,
            // along with the matching life-bar face images.
            BaseFighter tinted = this.fighters.get(1);
            for (int i = 0; i < tinted.animations.size(); i++)
            {
                for (int j = 0; j < tinted.animations.get(i).getKeyFrames().length; j++)
                {
                    tinted.animations.get(i).getKeyFrames()[j].setColor(randomR, randomG, randomB, 1f);
                }
            }
            this.pauseMenu.player2LifeBar.faceImage.setColor(randomR, randomG, randomB, 1f);
            this.pauseMenu.player2LifeBar.faceHitImage.setColor(randomR, randomG, randomB, 1f);
        }
        if (this.arena.teamMode)
        {
            // Partners are appended after the two main fighters, so they take indices 2 and 3.
            this.fighters.add(battleConfig.createFighter(battleConfig.secondFighter, battleConfig.partnerVariant, this.arena.getLeftPartner(), game.assets, this.arena));
            this.fighters.add(battleConfig.createFighter(battleConfig.opponent, battleConfig.targetVariant, this.arena.getRightPartner(), game.assets, this.arena));
        }

        // The menu track is stopped before the battle track is chosen so only one track plays.
        Game.music.stop();
        // A track outside 1..4 leaves battleMusic as it was before, and the two lines that follow
        // use it.
        switch (battleConfig.battleTrack)
        {
            case 1:
                this.pauseMenu.battleMusic = game.assets.get("battle1.ogg", Music.class);
                break;
            case 2:
                this.pauseMenu.battleMusic = game.assets.get("battle2.ogg", Music.class);
                break;
            case 3:
                this.pauseMenu.battleMusic = game.assets.get("battle3.ogg", Music.class);
                break;
            case 4:
                this.pauseMenu.battleMusic = game.assets.get("battle4.ogg", Music.class);
                break;
        }
        // Music starts from the beginning.
        this.pauseMenu.battleMusic.setPosition(0f);
        // Playback starts only after the position has been reset.
        Game.ensurePlaying(this.pauseMenu.battleMusic);
        this.adNotice = new DialogTyper(game, "Ad failed to load, try again");
    }

    /**
     * Returns the move code of the arena player at the index; updateFighter switches on this value
     * to choose an animation.
     */
    public int getType(int index)
    {
        return this.arena.players.get(index).currentMove;
    }

    /**
     * Draws and animates the end-of-match dialog and handles the ad prompt.
     */
    public void updateResult(float delta)
    {
        // Layered world sprites are drawn before the dialog so the dialog appears on top.
        this.arena.spriteLayers.updateAll();
        this.pauseMenu.updateInput(this.arena);
        TutorialStateMachine dialog = this.pauseMenu.endMenu;
        dialog.background.draw(Game.spriteBatch);
        dialog.openProgress += delta * 4;
        // openProgress is clamped to 0..1 and grows 4 per second, so the dialog opens in a quarter
        // of a second.
        if (dialog.openProgress > 1) dialog.openProgress = 1;
        else if (dialog.openProgress < 0) dialog.openProgress = 0;
        // The overlay widens from the centre at x = 400. At openProgress 0.5 it starts at 400 -
        // 200 = 200 and is 400 wide; at 1 it covers 0..800.
        dialog.darkOverlay.setBounds(400 - dialog.openProgress * 800 / 2, 80, dialog.openProgress * 800, dialog.darkOverlay.getHeight());
        dialog.darkOverlay.draw(Game.spriteBatch);

        dialog.line.setAlpha(dialog.openProgress);
        dialog.line.setBounds(400 - dialog.openProgress * 800 / 2, 400, dialog.openProgress * 800, dialog.line.getHeight());
        dialog.line.draw(Game.spriteBatch);

        // The heading fades in with openProgress while keeping the font's current colour.
        Game.fontBody.setColor(Game.fontBody.getColor().r, Game.fontBody.getColor().g, Game.fontBody.getColor().b, dialog.openProgress);
        if (dialog.won)
            dialog.drawCenteredText(Game.fontBody, "YOU WON!", 400, 415 + dialog.openProgress * 20);
        else
            dialog.drawCenteredText(Game.fontBody, "YOU LOST!", 400, 415 + dialog.openProgress * 20);
        Game.fontNote.setColor(Game.fontNote.getColor().r, Game.fontNote.getColor().g, Game.fontNote.getColor().b, dialog.dialogProgress);
        // dialog.state picks the page. 0 is the stats table, 1 is the score, 2 is the coins page
        // with the ad button, 3 shows only the first button, 4 slides in three buttons, and 5 to 7
        // animate the selection of button 2, 3 or 4.
        switch (dialog.state)
        {
            case 0:
                dialog.buttons.get(0).onPress();
                dialog.advanceDialog(delta);
                int offset = 0;
                // In game mode 1 every row moves up 20 so a Survival Count row fits below
                // Difficulty Bonus. For example, Difficulty Bonus moves from 100 to 120.
                if (dialog.owner.matchConfig.gameMode == 1)
                    offset = 20;
                dialog.drawLeftText(Game.fontNote, "Health Bonus", 180, 340 + offset + dialog.dialogProgress * 20);
                dialog.drawLeftText(Game.fontNote, "Highest Combo", 180, 310 + offset + dialog.dialogProgress * 20);
                dialog.drawLeftText(Game.fontNote, "Attacks", 180, 280 + offset + dialog.dialogProgress * 20);
                dialog.drawLeftText(Game.fontNote, "Super-Attacks", 180, 250 + offset + dialog.dialogProgress * 20);
                dialog.drawLeftText(Game.fontNote, "Ultimate-Attacks", 180, 220 + offset + dialog.dialogProgress * 20);
                dialog.drawLeftText(Game.fontNote, "Teleports", 180, 190 + offset + dialog.dialogProgress * 20);
                dialog.drawLeftText(Game.fontNote, "Damage Blocked", 180, 160 + offset + dialog.dialogProgress * 20);
                dialog.drawLeftText(Game.fontNote, "Damage Deflected", 180, 130 + offset + dialog.dialogProgress * 20);
                dialog.drawLeftText(Game.fontNote, "Difficulty Bonus", 180, 100 + offset + dialog.dialogProgress * 20);
                if (dialog.owner.matchConfig.gameMode == 1)
                    dialog.drawLeftText(Game.fontNote, "Survival Count", 180, 90 + dialog.dialogProgress * 20);

                float value = 620;
                // Rounds to two decimals and stores the result back: 12.3456 becomes 1234.56,
                // which rounds to 1235, giving 12.35.
                dialog.healthBonus = Math.round(dialog.healthBonus * 100) / 100f;
                // Difficulty 1 shows x1.5, difficulty 2 shows x2, and any other value shows x0.75.
                // The value is only displayed here.
                float multiplier = dialog.owner.matchConfig.difficulty == 1 ? 1.5f : dialog.owner.matchConfig.difficulty == 2 ? 2 : 0.75f;
                dialog.drawRightText(Game.fontNote, "" + dialog.healthBonus, value, 340 + offset + dialog.dialogProgress * 20);
                dialog.drawRightText(Game.fontNote, "" + dialog.highestCombo, value, 310 + offset + dialog.dialogProgress * 20);
                dialog.drawRightText(Game.fontNote, "" + dialog.attackCount, value, 280 + offset + dialog.dialogProgress * 20);
                dialog.drawRightText(Game.fontNote, "" + dialog.superAttackCount, value, 250 + offset + dialog.dialogProgress * 20);
                dialog.drawRightText(Game.fontNote, "" + dialog.ultimateAttackCount, value, 220 + offset + dialog.dialogProgress * 20);
                dialog.drawRightText(Game.fontNote, "" + dialog.teleportCount, value, 190 + offset + dialog.dialogProgress * 20);
                dialog.drawRightText(Game.fontNote, "" + dialog.damageBlocked, value, 160 + offset + dialog.dialogProgress * 20);
                dialog.drawRightText(Game.fontNote, "" + dialog.damageDeflected, value, 130 + offset + dialog.dialogProgress * 20);
                dialog.drawRightText(Game.fontNote, "x" + multiplier, value, 100 + offset + dialog.dialogProgress * 20);
                if (dialog.owner.matchConfig.gameMode == 1)
                    dialog.drawRightText(Game.fontNote, "" + dialog.owner.matchConfig.survivalCount, value, 90 + dialog.dialogProgress * 20);
                break;
            case 1:
                dialog.buttons.get(0).onPress();
                dialog.advanceDialog(delta);
                dialog.drawLeftText(Game.fontNote, "Score:", 180, 350 + dialog.dialogProgress * 20);
                dialog.drawLeftText(Game.fontNote, "" + dialog.score, 220, 300 + dialog.dialogProgress * 20);
                dialog.drawLeftText(Game.fontNote, "Highest Score:", 180, 190 + dialog.dialogProgress * 20);
                dialog.drawLeftText(Game.fontNote, "" + dialog.highScore, 220, 140 + dialog.dialogProgress * 20);
                break;
            case 2:
                dialog.buttons.get(0).onPress();
                dialog.advanceDialog(delta);
                dialog.drawLeftText(Game.fontNote, "Coins:", 180, 350 + dialog.dialogProgress * 20);
                dialog.drawLeftText(Game.fontNote, "" + dialog.coinsEarned, 220, 300 + dialog.dialogProgress * 20);
                dialog.drawLeftText(Game.fontNote, "Total Coins:", 180, 190 + dialog.dialogProgress * 20);
                dialog.drawLeftText(Game.fontNote, "" + dialog.totalCoins, 220, 140 + dialog.dialogProgress * 20);
                // The ad button grows from nothing to full size as dialogProgress goes from 0 to
                // 1.
                dialog.buttons.get(1).setSize(dialog.dialogProgress, dialog.dialogProgress);
                dialog.buttons.get(1).onPress();
                break;
            case 3:
                dialog.buttons.get(0).onPress();
                break;
            case 4:
                dialog.advanceDialog(delta);
                for (int i = 2; i < 5; i++)
                {
                    // Buttons 2 to 4 start 20 above homeY and settle onto it as dialogProgress
                    // reaches 1.
                    dialog.buttons.get(i).posY = dialog.buttons.get(i).homeY + 20 - dialog.dialogProgress * 20;
                    dialog.buttons.get(i).onPress();
                }
                break;
            case 5:
                dialog.animateSelect(delta, 2);
                // The dialog animation waits until the selection animation passes 0.4; reversing
                // makes it run backwards.
                if (dialog.selectProgress > 0.4f) dialog.animateDialog(dialog.reversing ? -delta : delta);
                break;
            case 6:
                dialog.animateSelect(delta, 3);
                if (dialog.selectProgress > 0.4f) dialog.animateDialog(dialog.reversing ? -delta : delta);
                break;
            case 7:
                dialog.animateSelect(delta, 4);
                if (dialog.selectProgress > 0.4f) dialog.animateDialog(dialog.reversing ? -delta : delta);
                break;
        }

        // While the dialog is locked and an ad is loaded, each frame posts a task to the
        // launcher's UI thread that advances the dialog state.
        if (dialog.locked)
        {
            AndroidLauncher launcher = (AndroidLauncher) Game.host;
            if (launcher.rewardedAd != null)
            {
                launcher.runOnUiThread(new AdDismissRunnable(launcher, new StateAdvanceTask(dialog)));
            }
        }
        // Five segments spread from stateTime * 360 degrees. With exceed equal to sides, every
        // segment is drawn at full alpha, and the ring turns once per unit of stateTime.
        if (this.pauseMenu.endMenu.locked && ((AndroidLauncher) Game.host).rewardedAd == null)
        {
            // Spinner while no ad is available
            drawCircleSegments(this.whiteCircle, 700, 160, 25, 0 + stateTime * 360, 360 + stateTime * 360, 5, 5, false);
            // When dirty is set, the notice is retyped and the dialog is unlocked so the player
            // can retry.
            if (this.pauseMenu.endMenu.dirty)
            {
                this.adNotice.reset("Ad failed to load, try again");
                this.pauseMenu.endMenu.locked = false;
                this.pauseMenu.endMenu.dirty = false;
            }
        }
        // The notice is typed at twice the frame time.
        this.adNotice.update(delta * 2);
    }

    /**
     * While the arena is paused, pauses the battle music and renders the pause menu.
     */
    public void updateScene(float delta)
    {
        if (this.arena.isPaused())
        {
            // Music is paused only if it is playing, and its position is kept in musicPosition.
            if (this.pauseMenu.battleMusic.isPlaying())
            {
                this.pauseMenu.musicPosition = this.pauseMenu.battleMusic.getPosition();
                this.pauseMenu.battleMusic.stop();
            }
            // The pause menu is drawn only while the arena is paused.
            this.pauseMenu.render(delta);
        }
    }

    /**
     * Draws the in-battle HUD: strike effects, the combo counter, the clash meter and the win/lose title.
     */
    public void drawOverlay(float delta)
    {
        this.arena.spriteLayers.updateAll();

        // Only the two main fighters get overlay and lightning effects; partners do not.
        drawStrike(this.arena.getLeftPlayer());
        drawStrike(this.arena.getRightPlayer());
        this.pauseMenu.slideTransformBars(delta);
        this.pauseMenu.updateInput(this.arena);
        Fighter fighter = this.arena.getLeftPlayer();
        if (fighter.comboCount > 0)
        {
            // Text turns from yellow towards red as the combo grows
            float shade = fighter.comboCount / 300f * 3;
            // shade equals comboCount / 100. At 50 hits the green channel is 0.5 (orange), and at
            // 100 hits it reaches 0 (red).
            Game.fontNote.setColor(1, 1 - shade, 0, 1);
            String name = (fighter.comboCount == 1) ? "Hit" : "Hits!";
            Game.textMetrics.setText(Game.fontNote, name);
            // The font is reset to white afterwards so later text using it is not tinted.
            Game.fontNote.draw(Game.spriteBatch, name, 120, 320 + Game.textMetrics.height / 2);
            Game.fontNote.setColor(1, 1, 1, 1);
            Game.fontTiny.setColor(1, 1 - shade, 0, 1);
            name = new StringBuilder("").append(fighter.comboCount).toString();
            Game.textMetrics.setText(Game.fontTiny, name);
            // The count is right-aligned to end at x = 110, left of the label, and bounces
            // vertically by comboBounce.
            Game.fontTiny.draw(Game.spriteBatch, name, 110 - Game.textMetrics.width, 315 + fighter.comboBounce + Game.textMetrics.height / 2);
            Game.fontTiny.setColor(1, 1, 1, 1);
        }
        // State 15 on either main fighter means a clash is underway.
        if (this.arena.getLeftPlayer().state == 15 || this.arena.getRightPlayer().state == 15)
        {
            Game.drawCentered(this.smashButton.getKeyFrame(this.stateTime), 400, 300);
            int total = this.arena.getLeftPlayer().getClashPower() + this.arena.getRightPlayer().getClashPower();
            float slice = 7;
            // Each fighter's share of the 7 meter segments is its clash power over the combined
            // total. If both are 0 the division gives NaN, and no coloured segment is
            // drawn.
            float left = this.arena.getLeftPlayer().getClashPower() / (float) total * slice;
            // Example: clash powers 3 and 1 give total 4, so left = 3 / 4 * 7 = 5.25 segments and
            // right = 1.75.
            float right = this.arena.getRightPlayer().getClashPower() / (float) total * slice;
            // The blue arc spans 122 to 257 degrees on the left of the button and the red arc
            // spans -60 to 75 degrees on the right, each 135 degrees split into 7 steps.
            drawCircleSegments(this.blueCircle, 400, 300, 70, 122, 257, (int) slice, left, true);
            drawCircleSegments(this.redCircle, 400, 300, 70, -60, 75, (int) slice, right, true);
        }
        Sprite title = null;
        // The left fighter is the player, so its defeat shows the lose title. The left check runs
        // first, so it wins if both are defeated.
        if (this.arena.getLeftPlayer().defeated == 1)
            title = this.youLoseTitle;
        else if (this.arena.getRightPlayer().defeated == 1)
            title = this.youWinTitle;
        if (title != null)
            Game.drawStretched(title, 400, 240, this.pulseTime * 2, this.pulseTime * 2);
    }

    /**
     * Draws a fighter's overlay effect and, for a finishing strike, the lightning bolt.
     */
    public void drawStrike(Fighter fighter)
    {
        // Transform phase 4 draws the looping slice frame centred on the fighter's body.
        if (fighter.transformPhase == 4 && !fighter.isFinisher)
            Game.drawCentered(fighter.sliceAnimator.frames.getKeyFrame(this.stateTime), fighter.body.getPosition().x, fighter.body.getPosition().y);
        if (fighter.currentMove == 28 && !fighter.isFinisher)
        {
            // The bolt appears only once the slice animator's offset has reached 1.
            if (fighter.sliceAnimator.offset >= 1)
            {
                // The bolt is drawn on the fighter's clock, with its bottom edge at the fighter's
                // feet: body y minus halfHeight plus half the frame height.
                Game.drawCentered(this.lightningEffects.getKeyFrame(fighter.stateTimer), fighter.body.getPosition().x, fighter.body.getPosition().y - fighter.halfHeight + this.lightningEffects.getKeyFrame(fighter.stateTimer).getHeight() / 2);
                if (this.lightningEffects.isAnimationFinished(fighter.stateTimer))
                {
                    // When the one-shot bolt ends, the fighter returns to idle and finisherReady
                    // is set.
                    fighter.resetToIdle();
                    fighter.finisherReady = true;
                }
            }
        }
    }

    /**
     * Steps the fighter at the index, then plays the animation for its player's current move.
     * Codes 15 and any code above 29 reach default and leave the animation unchanged.
     */
    public void updateFighter(int index, float delta)
    {
        getFighter(index).update(delta);
        switch (this.getType(index))
        {
            case 28:
                if (this.arena.players.get(index).isFinisher)
                {
                    // A finisher enters its fall state and is replaced in the list by a clone; the
                    // break inside the if keeps it from also playing idle.
                    getFighter(index).enterFallState();
                    this.fighters.set(index, getFighter(index).cloneFor(game.assets));
                    break;
                }
                // otherwise plays the idle animation
            case 0:
                getFighter(index).playIdle(); break;
            case 1:
                getFighter(index).playMoveLeft(); break;
            case 2:
                getFighter(index).playMoveRight(); break;
            case 3:
                getFighter(index).playCharge(); break;
            case 4:
                getFighter(index).playJump(); break;
            case 5:
                getFighter(index).playFall(); break;
            case 6:
                getFighter(index).playLand(); break;
            case 7:
                getFighter(index).playGuard(); break;
            case 8:
                getFighter(index).playAttack1(); break;
            case 9:
                getFighter(index).playAttack2(); break;
            case 10:
                getFighter(index).playAttack3(); break;
            case 11:
                getFighter(index).playAttack4(); break;
            case 12:
                getFighter(index).playAttack5(); break;
            case 13:
                getFighter(index).playAirAttack1(); break;
            case 14:
                getFighter(index).playAirAttack2(); break;
            case 16:
                getFighter(index).playHit1(); break;
            case 17:
                getFighter(index).playHit2(); break;
            case 18:
                getFighter(index).playHit3(); break;
            case 19:
                getFighter(index).playHitFly(); break;
            case 20:
                getFighter(index).playHitFall(); break;
            case 21:
                getFighter(index).playHitGround(); break;
            case 22:
                getFighter(index).playRebound(); break;
            case 23:
                getFighter(index).playSelectedAttack(); break;
            case 24:
                getFighter(index).playSuper(); break;
            case 25:
                getFighter(index).playUltimate(); break;
            case 26:
                getFighter(index).playDashLeft(); break;
            case 27:
                getFighter(index).playDashRight(); break;
            case 29:
                if (this.arena.players.get(index).isFinisher)
                {
                    // On move 29 a finisher's BaseFighter is replaced by a new one built from the
                    // current one.
                    this.fighters.set(index, getFighter(index).createFor(game.assets));
                }
                Fighter owner = getFighter(index).owner;
                int state = owner.state;
                // If the owner is in state 7, 12, 13 or 16 it returns to idle; in any other state
                // it resumes previousMove.
                if (state != 7 && state != 12 && state != 13 && state != 16)
                    owner.setMove(owner.previousMove);
                else
                    owner.resetToIdle();
                break;
            default:
                break;
        }
    }

    /**
     * Runs the intro sequence before the fight starts.
     */
    public void updateIntro(float delta)
    {
        // The world is stepped before the pause check, so a tick that pauses still advances the
        // world once.
        this.arena.update(delta);
        if (this.arena.isPaused()) return;
        switch (this.introStep)
        {
            case 0:
                // Only the first two players are animated during intro step 0, and only those whose
                // shield is up.
                for (int i = 0; i < 2; i++)
                {
                    if (this.arena.players.get(i).shieldUp)
                    {
                        this.fighters.get(i).update(delta);
                        if (this.arena.players.get(i).queuedHit)
                        {
                            this.fighters.get(i).showIntro();
                        }
                        else
                        {
                            this.fighters.get(i).playIdle();
                        }
                    }
                }
                // Step 0 lasts until stateTime exceeds 0.5, then both main fighters start move 23.
                if (this.stateTime > 0.5f)
                {
                    this.introStep++;
                    // setMove(23) is called first and then state is overwritten to 1 directly, so
                    // both fields change.
                    this.arena.getLeftPlayer().setMove(23);
                    this.arena.getLeftPlayer().state = 1;
                    this.arena.getRightPlayer().setMove(23);
                    this.arena.getRightPlayer().state = 1;
                }
                break;
            case 1:
                // Each fighter is reset to idle as soon as its own intro finishes, even while the
                // other is still playing.
                if (this.arena.getLeftPlayer().introDone)
                {
                    this.arena.getLeftPlayer().resetToIdle();
                }
                if (this.arena.getRightPlayer().introDone)
                    this.arena.getRightPlayer().resetToIdle();
                // The intro moves on only when both fighters have introDone set in the same tick.
                if (this.arena.getLeftPlayer().introDone && this.arena.getRightPlayer().introDone)
                    this.introStep++;
                updateFighters(delta);
                break;
            case 2:
                // Intro step 3 also waits until both life bars are ready and the scene is fully open.
                if (this.pauseMenu.player1LifeBar.introFilled && this.pauseMenu.player2LifeBar.introFilled && this.pauseMenu.fullyOpen
                        && this.arena.getLeftPlayer().introDone && this.arena.getRightPlayer().introDone)
                    this.introStep++;
                updateFighters(delta);
                break;
            case 3:
                // Short pause, then the fight begins and touch input goes to the battle controls
                this.introStepTimer += delta;
                if (this.introStepTimer > 0.5f)
                {
                    this.introStepTimer = 0;
                    this.introStep++;
                    // phase and roundState both move to 1 here, which marks the end of the intro.
                    this.phase = 1;
                    this.arena.roundState = 1;
                    // From here touch events go to the battle overlay instead of the previous
                    // processor.
                    Gdx.input.setInputProcessor(this.pauseMenu.touchOverlay);
                    this.pulseTime = 0;
                }
                updateFighters(delta);
                break;
        }
    }

    /**
     * Advances the fight each tick: fighters, health bars, hit sparks and overlays.
     */
    public void updateFight(float delta)
    {
        this.arena.update(delta);
        if (this.arena.isPaused()) return;
        // Fighters, health bars and effects are skipped on paused ticks because of the early
        // return.
        updateFighters(delta);
        this.healthBars.update(delta);
        if (this.arena.bodySpawner.bodies.size() > 0)
        {
            for (int i = 0; i < this.arena.bodySpawner.bodies.size(); i++)
            {
                // A copy is queued so each hit keeps its own position and rotation
                this.chargePoint.setOrigin(this.chargePoint.getWidth() / 2, this.chargePoint.getHeight() / 2);
                float hitX = this.arena.bodySpawner.bodies.get(i).body.getPosition().x;
                // Centres the spark on the body, and the rotation follows the body's spin value.
                this.chargePoint.setPosition(hitX - this.chargePoint.getWidth() / 2.0F, this.arena.bodySpawner.bodies.get(i).body.getPosition().y - this.chargePoint.getHeight() / 2);
                this.chargePoint.setRotation(this.arena.bodySpawner.bodies.get(i).spin);
                // A new Sprite is queued for each body on every tick into layer 2, which is drawn
                // by updateAll.
                this.arena.spriteLayers.addToLayer(2, new Sprite(chargePoint));
            }
        }
        // Only the two main fighters' slice animators are advanced, although partners also receive
        // one in team mode.
        this.arena.getLeftPlayer().sliceAnimator.update(this.arena, this.arena.getLeftPlayer(), delta);
        this.arena.getRightPlayer().sliceAnimator.update(this.arena, this.arena.getRightPlayer(), delta);
    }

    /**
     * Indexes the fighter list directly, so the index must be one of arena.players' indices.
     */
    public BaseFighter getFighter(int index)
    {
        return this.fighters.get(index);
    }

    /**
     * Renders the "Ready/Go" lead-in and the pause menu while paused.
     */
    public void drawCountdown(float delta)
    {
        this.arena.spriteLayers.updateAll();
        // The pause menu is updated every call but rendered only while paused.
        this.pauseMenu.update(delta, this.arena);
        if (this.arena.isPaused()) this.pauseMenu.render(delta);
        if (this.introStep >= 1)
        {
            // pulseTime advances by delta * 2 through Game.clampProgress.
            this.pulseTime = Game.clampProgress(delta * 2, this.pulseTime);
            // Intro step 3 and later show "Go"; steps 1 and 2 show "Ready". The title grows with
            // pulseTime.
            Sprite transition = this.introStep >= 3 ? this.goTitle : this.readyTitle;
            Game.drawStretched(transition, 400, 240, this.pulseTime * 1.5f, this.pulseTime * 1.5f);
        }
    }

    /**
     * Draws sprites spaced along an arc; the first {@code exceed} segments are shown,
     * the one after them fades in, and {@code large} adds a white circle on every segment.
     */
    public final void drawCircleSegments(Sprite sprite, float x, float y, float radius, float angle1, float angle2, int sides, float exceed, boolean large)
    {
        for (int i = 0; i < sides; i++)
        {
            // Uses the absolute span, so segments always go from angle1 towards larger angles no
            // matter which angle is bigger.
            float diff = Math.abs(angle2 - angle1) / sides * i + angle1;
            float posX = (float) Math.cos(diff * Math.PI / 180) * radius;
            float posY = (float) Math.sin(diff * Math.PI / 180) * radius;
            // Alpha is reset for each segment so a partial alpha from the previous segment does
            // not carry over.
            sprite.setAlpha(1);
            // Segments below exceed-1 are drawn at full opacity. The next segment gets an alpha of
            // exceed-i, the part of it that is filled. Segments at or beyond exceed are skipped.
            if (i < exceed - 1)
                Game.drawUniform(sprite, x + posX, y + posY, 0.5f);
            else if (i - exceed < 0)
            {
                sprite.setAlpha(exceed - i);
                Game.drawUniform(sprite, x + posX, y + posY, 0.5f);
            }
            // When large is true, the white circle is drawn on every segment, including skipped
            // ones, so the full meter outline stays visible.
            if (large)
                Game.drawUniform(this.whiteCircle, x + posX, y + posY, 0.5f);
        }
    }

    public void updateFighters(float delta)
    {
        // Loops over arena.players, which includes partners in team mode.
        for (int i = 0; i < this.arena.players.size(); i++)
        {
            updateFighter(i, delta);
        }
    }

    /**
     * Zooms and moves the camera so both main fighters stay in view.
     */
    public void updateCamera(OrthographicCamera view)
    {
        // If any player is bumped, the camera does not change on this tick.
        for (int i = 0; i < this.arena.players.size(); i++)
        {
            if (this.arena.players.get(i).bumped)
                return;
        }
        Fighter left = this.arena.getLeftPlayer();
        Fighter right = this.arena.getRightPlayer();
        // Zoom is the larger of the horizontal gap doubled over width and the vertical gap doubled
        // over height, clamped to 1..1.7. Example: fighters 10 apart horizontally give 20 / 14,
        // about 1.43.
        float targetZoom = MathUtils.clamp(Math.max(Math.abs(left.body.getPosition().x - right.body.getPosition().x) * 2.0F / view.viewportWidth,
                Math.abs(left.body.getPosition().y - right.body.getPosition().y) * 2.0F / view.viewportHeight), 1.0F, 1.7F);
        this.zoom = targetZoom;
        float currentZoom = view.zoom;
        if (currentZoom != targetZoom)
        {
            // The zoom eases 10% of the remaining distance per call instead of jumping.
            view.zoom = MathUtils.lerp(currentZoom, targetZoom, 0.1F);
        }
        // The camera recentres horizontally only while the gap fits inside the zoomed 14-unit
        // width, less both half widths and a 2-unit margin.
        if (view.position.x != (left.body.getPosition().x + right.body.getPosition().x) / 2.0F && Math.abs(left.body.getPosition().x - right.body.getPosition().x)
                < view.zoom * 14.0F - left.halfWidth - right.halfWidth - 2.0F)
        {
            float middleX = (left.body.getPosition().x + right.body.getPosition().x) / 2.0F;
            this.centerX = middleX;
            float zoomed = this.zoom;
            // The static world bounds are half the zoomed width on each side of the midpoint. With
            // zoom 1.43 and midpoint 7 they are about -3 and 17; the target zoom is used, not the
            // eased one.
            DuelWorld.leftBound = middleX - zoomed * 14.0F / 2.0F;
            DuelWorld.rightBound = zoomed * 14.0F / 2.0F + middleX;
        }
        if (view.position.y != (left.body.getPosition().y + right.body.getPosition().y) / 2.0F
                && Math.abs(left.body.getPosition().y - right.body.getPosition().y) < view.zoom * 14.0F - left.halfWidth - right.halfWidth)
        {
            // The vertical centre never drops below 3, half the 6-unit viewport height.
            this.centerY = Math.max(3.0F, (left.body.getPosition().y + right.body.getPosition().y) / 2.0F);
        }
        view.position.set(this.centerX, this.centerY, 0.0F);
    }
}
