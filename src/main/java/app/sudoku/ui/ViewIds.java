/*
 * Most fields hold literal int values, while the button and menu fields take their values from
 * R.id. HistoryViewHolder reads seven of these ids, one for each view it keeps.
 */
package app.sudoku.ui;

/**
 * Ids looked up with findViewById. Those used by HistoryViewHolder must all exist in the layout
 * inflated from LayoutIds.layoutHistoryItem, or the lookup returns null.
 */
public abstract class ViewIds {
    public static int viewIdCellNote = 2131231123;
    public static int viewIdCellValue = 2131231124;
    public static int viewIdCellHint = 2131231125;

    /**
     * Read by HistoryViewHolder for the completed badge, which bindGame shows only for won games.
     */
    public static int completedBadgeId = 2131231153;

    public static int viewIdHeader = 2131230786;
    public static int viewIdFooter = 2131230788;
    public static int viewIdToolbar = 2131230811;
    /**
     * Finds the BoardView of each history row; its click listener opens the game.
     */
    public static int boardViewId = 2131230812;
    public static int viewIdTimer = 2131230820;
    public static int viewIdScore = 2131230821;
    public static int viewIdKeypad = 2131230823;
    /**
     * resumeButtonId finds the button that bindGame disables for won games and sets to open
     * GameActivity.
     */
    public static int resumeButtonId = 2131230824;
    public static int actionButtonId = 2131230825;

    public static int viewIdDialog = 2131230838;
    public static int viewIdDialogTitle = 2131230839;
    public static int viewIdDialogButton = 2131230840;

    public static int viewIdSettings = 2131230854;
    public static int viewIdList = 2131230855;

    /**
     * titleViewId shows the text of formatCreatedTime in each history row, and subtitleViewId
     * shows the modified-time text.
     */
    public static int titleViewId = 2131230858;

    public static int viewIdEmpty = 2131230905;

    public static int viewIdProgress = 2131230928;
    /**
     * itemLayoutId finds the row's RelativeLayout, which HistoryViewHolder keeps.
     */
    public static int itemLayoutId = 2131230929;

    public static int viewIdRoot = 2131230943;
    public static int viewIdContent = 2131230944;

    public static int subtitleViewId = 2131230994;

    public static int viewIdIcon = 2131231037;
    public static int viewIdLabel = 2131231040;

    public static int viewIdCounter = 2131231044;

    public static int viewIdBanner = 2131231086;
    public static int viewIdFooterText = 2131231088;

    /**
     * From here on, the values come from R.id rather than literals, so they follow the ids that
     * class defines.
     */
    public static int buttonNewGame = R.id.buttonNewGame;
    public static int buttonContinue = R.id.buttonContinue;
    public static int buttonHistory = R.id.buttonHistory;
    public static int buttonErase = R.id.buttonErase;

    public static int menuResetHistory = R.id.menuResetHistory;
    public static int menuSettings = R.id.menuSettings;
    public static int menuWebsite = R.id.menuWebsite;
    public static int menuAdsOff = R.id.menuAdsOff;
    public static int menuAdsOn = R.id.menuAdsOn;
    public static int menuGroupAssist = R.id.menuGroupAssist;
    public static int menuUpdateCandidates = R.id.menuUpdateCandidates;
    public static int menuClearInvalid = R.id.menuClearInvalid;
    public static int menuResetCandidates = R.id.menuResetCandidates;
}
