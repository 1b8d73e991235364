/*
 * Builds the keypad by inflating a layout into a vertical LinearLayout, then wires the digit,
 * erase and hint clicks. Every click passes its value to the BoardView and then redraws the count
 * badges through update. setSudokuGame and setBoardView must both run before any button is pressed
 * or update is called, since both fields are used without null checks. Erase sends 0 as the value,
 * and the hint enters a digit only after a rewarded ad grants its reward.
 */
package pt.caldalin.easysudoku.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;
import java.util.List;

import app.sudoku.AdManager;
import app.sudoku.GameHistory;
import app.sudoku.ScoreBadge;
import app.sudoku.ui.ColorIds;
import app.sudoku.ui.LayoutIds;
import app.sudoku.ui.ViewIds;
import app.sudoku2.Game;

/**
 * The keypad under the board: digits 1 to 9, each with a badge counting how many of it are still
 * to place, erase, a notes toggle that sends digits to the candidates, and a hint that a rewarded
 * ad pays for.
 */
public class ButtonsView extends LinearLayout {
    public final List<Button> digitButtons = new ArrayList<>();
    public final CompoundButton notesToggle;
    /**
     * Null until setSudokuGame runs; update and showHint both read it.
     */
    public Game game = null;
    public BoardView boardView = null;

    public ButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, LayoutIds.layoutKeypad, this);
        // Digit buttons are tagged "digit" in the keypad rows; their text is the digit they enter.
        for (int r = 0; r < getChildCount(); r++) {
            ViewGroup row = (ViewGroup) getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                final View v = row.getChildAt(i);
                if ("digit".equals(v.getTag())) {
                    digitButtons.add((Button) v);
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The notes toggle is read at click time, so switching notes mode
                            // applies to the next press without rewiring. A tagged button whose
                            // text isn't a number makes parseInt throw.
                            enterValue(Integer.parseInt(((Button) view).getText().toString()), notesToggle.isChecked());
                        }
                    });
                }
            }
        }
        // Assigned after the loop. The listeners read it only when clicked, and by then it is set.
        notesToggle = findViewById(ViewIds.viewIdCellNote);
        findViewById(ViewIds.buttonErase).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                enterValue(0, notesToggle.isChecked());
            }
        });
        findViewById(ViewIds.viewIdCellHint).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showHint();
            }
        });
        // Loaded now, so a rewarded ad is ready when the hint is asked for.
        AdManager.loadRewarded(context);
    }

    public void setSudokuGame(Game game) {
        this.game = game;
    }

    public void setBoardView(BoardView boardView) {
        this.boardView = boardView;
    }

    /**
     * All entry paths come through here, so the badges are redrawn after every change.
     */
    public void enterValue(int value, boolean notesOn) {
        boardView.enterValue(value, notesOn);
        update();
    }

    /**
     * The reward enters the selected cell's digit from the stored solution.
     */
    public void showHint() {
        AdManager.showRewarded(getContext(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Runs only once the reward is earned. It ignores notes mode, so the solution
                // digit goes in as a value. A 0 from getSolvedCell, as with an off-board
                // selection, acts like erase.
                enterValue(GameHistory.getSolvedCell(getContext(), game), false);
            }
        });
    }

    public void update() {
        // The primary colour is read once per update and shared by all the badges.
        int colour = getResources().getColor(ColorIds.colorPrimary);
        for (Button b : digitButtons) {
            float textSize = b.getTextSize();
            // A new badge is built for each button on every update, with its count taken from the
            // game through the button's digit text. Its size is 0.6 of the button's text size, for
            // example 40px text gives 24.
            ScoreBadge badge = new ScoreBadge(game.getValueCountFromText(b.getText()), textSize * 0.6f, colour);
            // setCompoundDrawables needs bounds that are already set, so the badge gets a square
            // the size of the text and sits on the right.
            badge.setBounds(0, 0, (int) textSize, (int) textSize);
            b.setCompoundDrawables(null, null, badge, null);
        }
    }
}
