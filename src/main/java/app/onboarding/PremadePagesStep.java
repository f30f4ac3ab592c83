package app.onboarding;

import app.frames.Messages;
import app.util.FeatureFlags;
import app.util.WindowUtils;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * The <code>PremadePagesStep</code> is a class that thinly extends
 * <code>VBox</code> and that offers some premade page selection to the user.
 */
public final class PremadePagesStep extends VBox {

    /**
     * This is a {@link Button} that the user can click to change their selected
     * premade pages.
     */
    Button emptyButton = null;

    /**
     * This is a {@link Button} that the user can click to change their selected
     * premade pages.
     */
    Button obsButton = null;

    /**
     * This is a {@link Button} that the user can click to change their selected
     * premade pages.
     */
    Button obvitecButton = null;

    /**
     * This is a {@link Button} that the user can click to change their selected
     * premade pages.
     */
    Button photoshopButton = null;

    /**
     * This is a {@link Button} that the user can click to change their selected
     * premade pages.
     */
    Button xsplitButton = null;

    /**
     * This is a {@link Button} that the user can click to change their selected
     * premade pages.
     */
    Button windowsToolsButton = null;

    /**
     * This is a {@link Button} that the user can click to change their selected
     * premade pages.
     */
    Button asepriteButton = null;

    /**
     * This is a {@link Label} that is shown whenever more than two pages are
     * selected.
     */
    private Label freeWarningLabel = null;

    /**
     * Creates a new instance of the <code>PremadePagesStep</code> class.
     */
    public PremadePagesStep(final OnboardingModel selection) {

        /* Create the label for the window's title. */
        Label titleLabel = new Label(Messages.getString(
                "OnboardingStepPremadePages.control_your_applications"));
        titleLabel.getStyleClass().add("WelcomeTitle");
        this.getChildren().add(titleLabel);
        VBox.setMargin(titleLabel, new Insets(20, 20, 20, 20));

        /* Create the main body. */
        Label welcomeLabel = new Label(Messages.getString(
                "OnboardingStepPremadePages.main_body"));
        welcomeLabel.setWrapText(true);
        welcomeLabel.getStyleClass().add("StandardOnboardingText");
        this.getChildren().add(welcomeLabel);
        VBox.setMargin(welcomeLabel, new Insets(10, 20, 10, 20));

        /* Create the "Select a page" label. */
        Label selectPageLabel = new Label(Messages.getString(
                "OnboardingStepPremadePages.select_pages"));
        selectPageLabel.setWrapText(true);
        selectPageLabel.getStyleClass().add("StandardOnboardingText");
        this.getChildren().add(selectPageLabel);
        VBox.setMargin(selectPageLabel, new Insets(10, 20, 10, 20));

        /* Create the first row with software. */
        HBox firstRow = new HBox(20);
        // The 20 pixel spacing passed to the HBox separates the buttons, and centring keeps the
        // three-button row balanced on platforms other than Windows.
        firstRow.setAlignment(Pos.CENTER);

        this.emptyButton = new Button("Empty");
        // Every page button gets the same fixed 110 by 100 size so the two rows line up regardless
        // of label length.
        WindowUtils.setFixedSize(this.emptyButton, 110, 100);
        this.emptyButton.getStyleClass().add("ItemSelectionButton");

        /* Create the icon view. */
        ImageView emptyIcon = new ImageView(new Image(this.
                getClass().
                getResourceAsStream(
                        "/resources/page_icon_empty.png")));

        // The icons are scaled to 56 by 56 whatever the source image size, so the empty icon and
        // the 128-pixel icons look the same size.
        emptyIcon.setFitWidth(56);
        emptyIcon.setFitHeight(56);
        this.emptyButton.setGraphic(emptyIcon);
        // With ContentDisplay.TOP the icon sits above the button text, which fits the
        // taller-than-wide button.
        this.emptyButton.setContentDisplay(ContentDisplay.TOP);
        // Each handler gets this view and the shared model, and reads the buttons through its
        // owner reference when clicked.
        this.emptyButton.setOnAction(new EmptyPageHandler(this, selection));

        // The initial highlight is taken from the model so a returning user sees their earlier
        // choice. Page ids are 0 for empty, 1 for OBS, 2 for Obvitec Desktop, 3 for Photoshop, 4
        // for Windows Tools, 5 for XSplit and 6 for Aseprite. These ids must match the ones the
        // handlers add and remove.
        if (selection.getSelectedPages().contains(0)) {
            this.emptyButton.getStyleClass().add("ItemSelectionButtonSelected");
        }

        this.obsButton = new Button("OBS");
        WindowUtils.setFixedSize(this.obsButton, 110, 100);
        this.obsButton.getStyleClass().add("ItemSelectionButton");

        /* Create the icon view. */
        ImageView obsIcon = new ImageView(new Image(this.
                getClass().
                getResourceAsStream(
                        "/resources/page_icon_obs_128.png")));

        obsIcon.setFitWidth(56);
        obsIcon.setFitHeight(56);
        this.obsButton.setGraphic(obsIcon);
        this.obsButton.setContentDisplay(ContentDisplay.TOP);
        this.obsButton.setOnAction(new ObsPageHandler(this, selection));

        if (selection.getSelectedPages().contains(1)) {
            this.obsButton.getStyleClass().add("ItemSelectionButtonSelected");
        }

        this.obvitecButton = new Button("Obvitec Desktop");
        WindowUtils.setFixedSize(this.obvitecButton, 110, 100);
        this.obvitecButton.getStyleClass().add("ItemSelectionButton");

        /* Create the icon view. */
        ImageView obvitecIcon = new ImageView(new Image(this.
                getClass().
                getResourceAsStream(
                        "/resources/page_icon_slobs_128.png")));

        obvitecIcon.setFitWidth(56);
        obvitecIcon.setFitHeight(56);
        this.obvitecButton.setGraphic(obvitecIcon);
        this.obvitecButton.setContentDisplay(ContentDisplay.TOP);
        this.obvitecButton.setOnAction(new ObvitecPageHandler(this, selection));

        if (selection.getSelectedPages().contains(2)) {
            this.obvitecButton.getStyleClass().add(
                    "ItemSelectionButtonSelected");
        }

        this.photoshopButton = new Button("Photoshop");
        WindowUtils.setFixedSize(this.photoshopButton, 110, 100);
        this.photoshopButton.getStyleClass().add("ItemSelectionButton");

        /* Create the icon view. */
        ImageView photoshopIcon = new ImageView(new Image(this.
                getClass().
                getResourceAsStream(
                        "/resources/page_icon_photoshop_128.png")));

        photoshopIcon.setFitWidth(56);
        photoshopIcon.setFitHeight(56);
        this.photoshopButton.setGraphic(photoshopIcon);
        this.photoshopButton.setContentDisplay(ContentDisplay.TOP);
        this.photoshopButton.setOnAction(new PhotoshopPageHandler(this, selection));

        if (selection.getSelectedPages().contains(3)) {
            this.photoshopButton.getStyleClass().add(
                    "ItemSelectionButtonSelected");
        }

        // On Windows the first row holds four buttons. Elsewhere the Obvitec button is still built
        // but left out, so the row holds three.
        if (FeatureFlags.isWindows()) {
            firstRow.getChildren().addAll(this.emptyButton, this.obsButton,
                    this.obvitecButton, this.photoshopButton);
        } else {
            firstRow.getChildren().addAll(this.emptyButton, this.obsButton,
                    this.photoshopButton);
        }
        this.getChildren().add(firstRow);
        // The 50 pixel top margin separates the button rows from the introductory text; the second
        // row uses 20.
        VBox.setMargin(firstRow, new Insets(50, 20, 20, 20));

        /* Create the second row with software. */
        HBox secondRow = new HBox(20);
        secondRow.setAlignment(Pos.CENTER);

        // Outside Windows the second row holds only the Aseprite button, and the xsplitButton and
        // windowsToolsButton fields keep their null value.
        if (FeatureFlags.isWindows()) {
            this.xsplitButton = new Button("XSplit");
            WindowUtils.setFixedSize(this.xsplitButton, 110, 100);
            this.xsplitButton.getStyleClass().add("ItemSelectionButton");

            /* Create the icon view. */
            ImageView xsplitIcon = new ImageView(new Image(this.
                    getClass().
                    getResourceAsStream(
                            "/resources/page_icon_xsplit_128.png")));

            xsplitIcon.setFitWidth(56);
            xsplitIcon.setFitHeight(56);
            this.xsplitButton.setGraphic(xsplitIcon);
            this.xsplitButton.setContentDisplay(ContentDisplay.TOP);
            this.xsplitButton.setOnAction(new XSplitPageHandler(this, selection));
            secondRow.getChildren().add(this.xsplitButton);

            // XSplit uses id 5 even though it is shown before Windows Tools, which uses id 4. The
            // ids do not follow the on-screen order, so the number must be checked against the
            // handler and not inferred from the button's position.
            if (selection.getSelectedPages().contains(5)) {
                this.xsplitButton.getStyleClass().add(
                        "ItemSelectionButtonSelected");
            }

            this.windowsToolsButton = new Button("Windows Tools");
            WindowUtils.setFixedSize(this.windowsToolsButton, 110, 100);
            this.windowsToolsButton.getStyleClass().add("ItemSelectionButton");

            /* Create the icon view. */
            ImageView winToolsIcon = new ImageView(new Image(this.
                    getClass().
                    getResourceAsStream(
                            "/resources/page_icon_windowstools_128.png")));

            winToolsIcon.setFitWidth(56);
            winToolsIcon.setFitHeight(56);
            this.windowsToolsButton.setGraphic(winToolsIcon);
            this.windowsToolsButton.setContentDisplay(ContentDisplay.TOP);
            this.windowsToolsButton.setOnAction(new WindowsToolsPageHandler(this, selection));
            secondRow.getChildren().add(this.windowsToolsButton);

            if (selection.getSelectedPages().contains(4)) {
                this.windowsToolsButton.getStyleClass().add(
                        "ItemSelectionButtonSelected");
            }
        }

        this.asepriteButton = new Button("Aseprite");
        WindowUtils.setFixedSize(this.asepriteButton, 110, 100);
        this.asepriteButton.getStyleClass().add("ItemSelectionButton");

        /* Create the icon view. */
        ImageView asepriteIcon = new ImageView(new Image(this.
                getClass().
                getResourceAsStream(
                        "/resources/page_icon_aseprite_128.png")));

        asepriteIcon.setFitWidth(56);
        asepriteIcon.setFitHeight(56);
        this.asepriteButton.setGraphic(asepriteIcon);
        this.asepriteButton.setContentDisplay(ContentDisplay.TOP);
        this.asepriteButton.setOnAction(new AsepritePageHandler(this, selection));
        // Aseprite is added on every platform, so the second row is never empty.
        secondRow.getChildren().add(this.asepriteButton);

        if (selection.getSelectedPages().contains(6)) {
            this.asepriteButton.getStyleClass().add(
                    "ItemSelectionButtonSelected");
        }

        this.getChildren().add(secondRow);
        VBox.setMargin(secondRow, new Insets(20, 20, 20, 20));

        this.freeWarningLabel = new Label(
                Messages.getString("OnboardingStepPremadePages.free_only_has_two_pages"));
        this.freeWarningLabel.setWrapText(true);
        this.freeWarningLabel.getStyleClass().add("WarningOnboardingText");
        this.getChildren().add(this.freeWarningLabel);
        VBox.setMargin(freeWarningLabel, new Insets(20, 20, 20, 20));

        // This must run after freeWarningLabel is assigned, because updateWarning dereferences it.
        // It sets the label's starting state from the pages already in the model.
        updateWarning(selection);
    }

    /**
     * Shows the free warning label when more than two pages are selected and
     * hides it otherwise.
     */
    final void updateWarning(final OnboardingModel selection) {
        // The warning only depends on how many pages are selected, not which ones. For example,
        // OBS, Photoshop and Aseprite give a size of 3 and show the warning, while OBS and
        // Photoshop give 2 and hide it. Since the empty page clears all others, selecting it
        // always hides the warning.
        if (selection.getSelectedPages().size() > 2) {
            // Only visibility changes here and the label stays in the layout, so its space is
            // reserved and the rows above do not shift when it appears.
            this.freeWarningLabel.setVisible(true);
        } else {
            this.freeWarningLabel.setVisible(false);
        }
    }

    /**
     * This is the callback that is called when the user clicks on the empty page
     * button. Selecting it deselects all other pages.
     */
    private static final class EmptyPageHandler implements EventHandler<ActionEvent> {

        /**
         * This is a reference to the parent view.
         */
        private PremadePagesStep owner;

        /**
         * This is the {@link OnboardingModel} instance that ultimately will contain
         * all the settings that the user selected.
         */
        private final OnboardingModel selection;

        /**
         * Constructor of this {@link EventHandler} subclass.
         *
         * @param owner     The reference to the parent view.
         * @param selection The on-boarding selection.
         */
        EmptyPageHandler(PremadePagesStep owner, final OnboardingModel selection) {
            this.owner = owner;
            this.selection = selection;
        }

        @Override
        public final void handle(final ActionEvent event) {
            // The toggle reads the button's style class, not the model, to decide whether this
            // page is currently selected. Every branch therefore updates the style class and the
            // model together; if either is changed alone, the next click toggles the wrong way.
            // The selected class is added only when absent, so it appears at most once and a
            // single remove clears it.
            if (owner.emptyButton.getStyleClass().
                    contains("ItemSelectionButtonSelected")) {
                owner.emptyButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                // Deselecting the empty page leaves the other pages as they are, because they were
                // already cleared when it was selected. The selection may therefore end up with no
                // pages at all, and that case is allowed.
                selection.removeSelectedPage(0);
            } else {
                owner.emptyButton.getStyleClass().
                        add("ItemSelectionButtonSelected");
                // The empty page excludes every other page. Selecting it clears the highlight and
                // model entry for every id from 1 to 6, so afterwards the selection holds only
                // page 0 and its size is 1.
                selection.addSelectedPage(0);
                owner.obsButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                selection.removeSelectedPage(1);
                // The XSplit and Windows Tools buttons are only created on Windows and stay null
                // elsewhere, so they are touched only under the same platform check. The Obvitec
                // button exists on every platform but is only placed in a row on Windows.
                if (FeatureFlags.isWindows()) {
                    owner.obvitecButton.getStyleClass().
                            remove("ItemSelectionButtonSelected");
                    selection.removeSelectedPage(2);
                    owner.xsplitButton.getStyleClass().
                            remove("ItemSelectionButtonSelected");
                    selection.removeSelectedPage(5);
                    owner.windowsToolsButton.getStyleClass().
                            remove("ItemSelectionButtonSelected");
                    selection.removeSelectedPage(4);
                }
                owner.photoshopButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                selection.removeSelectedPage(3);
                owner.asepriteButton.getStyleClass().remove(
                        "ItemSelectionButtonSelected");
                selection.removeSelectedPage(6);

            }

            // The warning is recomputed after every click, whatever the branch, so it always
            // reflects the model's current size.
            owner.updateWarning(selection);
        }
    }

    /**
     * This is the callback that is called when the user clicks on the OBS page
     * button.
     */
    private static final class ObsPageHandler implements EventHandler<ActionEvent> {

        /**
         * This is a reference to the parent view.
         */
        private PremadePagesStep owner;

        /**
         * This is the {@link OnboardingModel} instance that ultimately will contain
         * all the settings that the user selected.
         */
        private final OnboardingModel selection;

        /**
         * Constructor of this {@link EventHandler} subclass.
         *
         * @param owner     The reference to the parent view.
         * @param selection The on-boarding selection.
         */
        ObsPageHandler(PremadePagesStep owner, final OnboardingModel selection) {
            this.owner = owner;
            this.selection = selection;
        }

        @Override
        public final void handle(final ActionEvent event) {
            if (owner.obsButton.getStyleClass().
                    contains("ItemSelectionButtonSelected")) {
                owner.obsButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                selection.removeSelectedPage(1);
            } else {
                owner.obsButton.getStyleClass().
                        add("ItemSelectionButtonSelected");
                selection.addSelectedPage(1);
                // Picking any application page drops the empty page, keeping the rule that page 0
                // never sits alongside another page. Deselecting an application page never brings
                // page 0 back.
                owner.emptyButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                selection.removeSelectedPage(0);
            }

            owner.updateWarning(selection);
        }
    }

    /**
     * This is the callback that is called when the user clicks on the Obvitec
     * Desktop page button.
     */
    private static final class ObvitecPageHandler implements EventHandler<ActionEvent> {

        /**
         * This is a reference to the parent view.
         */
        private PremadePagesStep owner;

        /**
         * This is the {@link OnboardingModel} instance that ultimately will contain
         * all the settings that the user selected.
         */
        private final OnboardingModel selection;

        /**
         * Constructor of this {@link EventHandler} subclass.
         *
         * @param owner     The reference to the parent view.
         * @param selection The on-boarding selection.
         */
        ObvitecPageHandler(PremadePagesStep owner, final OnboardingModel selection) {
            this.owner = owner;
            this.selection = selection;
        }

        @Override
        public final void handle(final ActionEvent event) {
            if (owner.obvitecButton.getStyleClass().
                    contains("ItemSelectionButtonSelected")) {
                owner.obvitecButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                selection.removeSelectedPage(2);
            } else {
                owner.obvitecButton.getStyleClass().
                        add("ItemSelectionButtonSelected");
                selection.addSelectedPage(2);
                owner.emptyButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                selection.removeSelectedPage(0);
            }

            owner.updateWarning(selection);
        }
    }

    /**
     * This is the callback that is called when the user clicks on the Photoshop
     * page button.
     */
    private static final class PhotoshopPageHandler implements EventHandler<ActionEvent> {

        /**
         * This is a reference to the parent view.
         */
        private PremadePagesStep owner;

        /**
         * This is the {@link OnboardingModel} instance that ultimately will contain
         * all the settings that the user selected.
         */
        private final OnboardingModel selection;

        /**
         * Constructor of this {@link EventHandler} subclass.
         *
         * @param owner     The reference to the parent view.
         * @param selection The on-boarding selection.
         */
        PhotoshopPageHandler(PremadePagesStep owner, final OnboardingModel selection) {
            this.owner = owner;
            this.selection = selection;
        }

        @Override
        public final void handle(final ActionEvent event) {
            if (owner.photoshopButton.getStyleClass().
                    contains("ItemSelectionButtonSelected")) {
                owner.photoshopButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                selection.removeSelectedPage(3);
            } else {
                owner.photoshopButton.getStyleClass().
                        add("ItemSelectionButtonSelected");
                selection.addSelectedPage(3);
                owner.emptyButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                selection.removeSelectedPage(0);
            }

            owner.updateWarning(selection);
        }
    }

    /**
     * This is the callback that is called when the user clicks on the XSplit page
     * button.
     */
    private static final class XSplitPageHandler implements EventHandler<ActionEvent> {

        /**
         * This is a reference to the parent view.
         */
        private PremadePagesStep owner;

        /**
         * This is the {@link OnboardingModel} instance that ultimately will contain
         * all the settings that the user selected.
         */
        private final OnboardingModel selection;

        /**
         * Constructor of this {@link EventHandler} subclass.
         *
         * @param owner     The reference to the parent view.
         * @param selection The on-boarding selection.
         */
        XSplitPageHandler(PremadePagesStep owner, final OnboardingModel selection) {
            this.owner = owner;
            this.selection = selection;
        }

        @Override
        public final void handle(final ActionEvent event) {
            if (owner.xsplitButton.getStyleClass().
                    contains("ItemSelectionButtonSelected")) {
                owner.xsplitButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                selection.removeSelectedPage(5);
            } else {
                owner.xsplitButton.getStyleClass().
                        add("ItemSelectionButtonSelected");
                selection.addSelectedPage(5);
                owner.emptyButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                selection.removeSelectedPage(0);
            }

            owner.updateWarning(selection);
        }
    }

    /**
     * This is the callback that is called when the user clicks on the Windows
     * Tools page button.
     */
    private static final class WindowsToolsPageHandler implements EventHandler<ActionEvent> {

        /**
         * This is a reference to the parent view.
         */
        private PremadePagesStep owner;

        /**
         * This is the {@link OnboardingModel} instance that ultimately will contain
         * all the settings that the user selected.
         */
        private final OnboardingModel selection;

        /**
         * Constructor of this {@link EventHandler} subclass.
         *
         * @param owner     The reference to the parent view.
         * @param selection The on-boarding selection.
         */
        WindowsToolsPageHandler(PremadePagesStep owner, final OnboardingModel selection) {
            this.owner = owner;
            this.selection = selection;
        }

        @Override
        public final void handle(final ActionEvent event) {
            if (owner.windowsToolsButton.getStyleClass().
                    contains("ItemSelectionButtonSelected")) {
                owner.windowsToolsButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                selection.removeSelectedPage(4);
            } else {
                owner.windowsToolsButton.getStyleClass().
                        add("ItemSelectionButtonSelected");
                // Like the other application handlers, this one adds its own id and removes page
                // 0, leaving every other page untouched.
                selection.addSelectedPage(4);

                owner.emptyButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                selection.removeSelectedPage(0);
            }

            owner.updateWarning(selection);
        }
    }

    /**
     * This is the callback that is called when the user clicks on the Aseprite
     * page button.
     */
    private static final class AsepritePageHandler implements EventHandler<ActionEvent> {

        /**
         * This is a reference to the parent view.
         */
        private PremadePagesStep owner;

        /**
         * This is the {@link OnboardingModel} instance that ultimately will contain
         * all the settings that the user selected.
         */
        private final OnboardingModel selection;

        /**
         * Constructor of this {@link EventHandler} subclass.
         *
         * @param owner     The reference to the parent view.
         * @param selection The on-boarding selection.
         */
        AsepritePageHandler(PremadePagesStep owner, final OnboardingModel selection) {
            this.owner = owner;
            this.selection = selection;
        }

        @Override
        public final void handle(final ActionEvent event) {
            if (owner.asepriteButton.getStyleClass().
                    contains("ItemSelectionButtonSelected")) {
                owner.asepriteButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                selection.removeSelectedPage(6);
            } else {
                owner.asepriteButton.getStyleClass().
                        add("ItemSelectionButtonSelected");
                selection.addSelectedPage(6);
                owner.emptyButton.getStyleClass().
                        remove("ItemSelectionButtonSelected");
                selection.removeSelectedPage(0);
            }

            owner.updateWarning(selection);
        }
    }

}
