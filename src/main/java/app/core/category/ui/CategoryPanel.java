/*
 * Builds and maintains the side panel from which entries are picked for a board: a title, a search
 * bar with category-picker, expand, collapse and width-toggle buttons, and a tree of categories
 * holding the matching entries. createPanel assembles the layout and calls populateTree, which
 * runs again on every search keystroke and after each favourite change. populateTree asks
 * ActionItem.filter for the matches and the category numbers present, drops categories hidden in
 * preferences, lets plugins add to the root, and hangs each match under its category node. Hidden
 * categories are stored as comma-separated names in Pref. init must supply layoutSettings before
 * importImage writes a chosen image into it.
 */
package app.core.category.ui;

import app.core.paths.AppPaths;
import app.core.paths.CategoryFilter;
import app.core.paths.actions.ActionItem;
import app.core.model.ActionInfo;
import app.core.board.Board;
import app.core.theme.ThemeManager;
import app.core.utilities.Pref;
import app.variable.PluginManager;
import app.frames.ActionEditor;
import app.frames.ActionFrame;
import app.frames.Messages;
import app.frames.SelectionDialog;
import app.util.FeatureFlags;
import app.utils.ResourceLoader;
import app.util.WindowUtils;
import app.core.alerts.Alerts;
import app.dialogs.ActionRunner;
import app.upgrades.ProUpgrade;

import com.google.common.io.Files;

import java.awt.MouseInfo;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.Callback;

import net.coobird.thumbnailator.Thumbnails;

/**
 * Subclasses implement the abstract hooks below. Apart from the icons and the width, the shared
 * fields are filled by createPanel, populateTree and init rather than by the constructor.
 */
public abstract class CategoryPanel {

    private VBox panelBox;
    public Stage stage;
    public TextField searchField;

    /**
     * Replaced by a fresh node on each populateTree; its blank placeholder item is hidden by
     * setShowRoot(false).
     */
    protected TreeItem<ActionItem> rootItem;
    /**
     * Created by the first populateTree and reused afterwards, with only its root swapped, so the
     * node already placed in panelBox stays valid.
     */
    protected TreeView<ActionItem> categoryTree;

    /**
     * Its icon and tooltip are kept in step with panelWidth by updateToggleButton.
     */
    private Button toggleButton;

    /**
     * One ImageView per built-in category, created once and handed to a new category ActionItem
     * each time the tree is rebuilt.
     */
    private ImageView runIcon;
    private ImageView navIcon;
    private ImageView inputIcon;
    private ImageView utilityIcon;
    private ImageView mediaIcon;

    private ImageView obsIcon;

    private ImageView xsplitIcon;
    private ImageView slobsIcon;

    private ImageView twitterIcon;
    private ImageView twitchIcon;
    private ImageView visualsIcon;
    private ImageView logicIcon;
    private ImageView httpIcon;
    private ImageView hueIcon;
    private ImageView fileIcon;

    private ImageView backupIcon;
    private ImageView statesIcon;
    private ImageView photoshopIcon;
    private ImageView streamElementsIcon;

    private ImageView favoritesIcon;

    /**
     * The constructor replaces this default with the stored preference; the toggle button then
     * switches the value between 250 and 350.
     */
    protected int panelWidth = 250;

    /**
     * Board that receives imported images; it is null until init is called.
     */
    public Board layoutSettings;
    protected double originX;
    protected double originY;
    protected int gridX = 1;
    protected int gridY = 1;

    /**
     * Category descriptors for the current panel, with enabled flags taken from the
     * hidden-category preference. loadActions rebuilds the list on each populateTree, and
     * isCategoryEnabled reads it.
     */
    private ArrayList<ActionInfo> actions = new ArrayList<>();

    /**
     * Holds the chosen source path first, then the path of the imported copy once copying
     * succeeds.
     */
    protected String imagePath = "";

    /**
     * Category of the last createPanel or populateTree call. The value 6 selects the connector
     * title and the connector preference, and keeps every category expanded.
     */
    protected int categoryType = 0;

    protected ActionItem selectedEntry;

    /**
     * Loads every category icon through the shared ResourceLoader and reads the saved panel width;
     * no layout exists until createPanel is called.
     */
    public CategoryPanel(Stage stage) {
        this.stage = stage;

        runIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_run.png"));
        navIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_nav.png"));
        inputIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_input.png"));
        utilityIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_utility.png"));
        mediaIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_media.png"));
        obsIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_obs.png"));

        xsplitIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_xsplit.png"));
        slobsIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_slobs.png"));
        streamElementsIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_streamelements.png"));

        twitterIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_twitter.png"));

        twitchIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_twitch.png"));
        visualsIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_visuals.png"));
        logicIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_logic.png"));

        httpIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_http.png"));
        hueIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_hue.png"));
        fileIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_file.png"));
        backupIcon = new ImageView(ResourceLoader.getInstance().getImage("bckup_view.png"));
        statesIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_states.png"));
        photoshopIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_photoshop.png"));
        favoritesIcon = new ImageView(ResourceLoader.getInstance().getImage("cat_favorites.png"));

        // Get current actions panel width
        panelWidth = Pref.getInstance().getPanelWidth();
    }

    public abstract void onShow();
    public abstract void onHide();

    public abstract Pane createHeader();
    public abstract Pane createFooter();

    public abstract void refreshLayout();
    public abstract void refreshTree();

    public abstract void onSearchChanged();

    public abstract void onResize();
    public abstract void onReset();

    public abstract boolean isExpanded();

    public abstract void onRefresh();
    public abstract int getCategoryType();
    public abstract void onEntrySelected(ActionItem info);

    /**
     * Creates JavaFX Panel
     * @return the panel holding title, search bar and category tree
     */
    public final Pane createPanel(int category) {

        categoryType = category;

        // Top-level layout
        panelBox = new VBox();
        panelBox.getStyleClass().add("panel");
        // Theme colours are applied as an inline style on each styled node, on top of the style
        // class.
        panelBox.setStyle(ThemeManager.getInstance().describeColors());
        WindowUtils.setPaneWidth(panelBox, panelWidth);

        // Title
        String title = Messages.getString("TouchButtonStage.add_actions_title");

        // Connector panel
        if(category == 6) {
            // Category 6 swaps in the connector title; every other category keeps the actions
            // title.
            title = Messages.getString("TouchButtonStage.add_connector_title");
        }

        Label labelTitle = new Label(title);
        labelTitle.getStyleClass().add("panelSubTitle");
        labelTitle.setStyle(ThemeManager.getInstance().describeColors());

        VBox.setMargin(labelTitle, new Insets(4, 0, 0,0));

        HBox searchBar = new HBox();
        searchBar.setPadding(new Insets(0, 10, 0, 10));
        VBox.setMargin(searchBar, new Insets(16, 0, 8, 0));

        // Search field
        searchField = new TextField();
        searchField.setPromptText(Messages.getString("TouchButtonStage.search_prompt"));
        searchField.getStyleClass().add("panelTextField");
        searchField.setStyle(ThemeManager.getInstance().describeColors());

        HBox.setHgrow(searchField, Priority.SOMETIMES);

        // When search field is changed, populate tree
        searchField.textProperty().addListener((observable, oldValue, newValue) -> {
            // Every keystroke rebuilds the whole tree from the new text, using the current
            // categoryType field.
            populateTree(newValue, categoryType);
        });

        searchBar.getChildren().add(searchField);
        HBox.setMargin(searchField, new Insets(0, 10, 0, 0));

        // SETTINGS BUTTON
        Button categoryButton = new Button();

        String settingsStyle =  "-fx-pref-height: 30px; -fx-border: none;" +
                                "-fx-border-width: 0;" +
                                "-fx-pref-width: 24px;" +
                                "-fx-background-color: transparent;" +
                                "-fx-background-size: 20px 20px;" +
                                "-fx-background-repeat: no-repeat;" +
                                "-fx-background-position: center;" +
                                "-fx-background-image: url('resources/icon_settings.png');";

        categoryButton.setStyle(settingsStyle);
        categoryButton.setTooltip(new Tooltip(Messages.getString("Tooltip.show_hide_categories")));

        // When settings button is clicked
        categoryButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override public void handle(ActionEvent e) {
                // Passes the category given to createPanel, not the current categoryType field.
                openCategoryPicker(category);
            }
        });

        searchBar.getChildren().add(categoryButton);

        // EXPAND ALL BUTTON
        categoryButton = new Button();
        categoryButton.setStyle("-fx-pref-height: 30px; -fx-border: none;" +
                                "-fx-border-width: 0;" +
                                "-fx-pref-width: 24px;" +
                                "-fx-background-color: transparent;" +
                                "-fx-background-size: 16px 16px;" +
                                "-fx-background-repeat: no-repeat;" +
                                "-fx-background-position: center;" +
                                "-fx-background-image: url('resources/icon_expand.png');");
        categoryButton.setTooltip(new Tooltip(Messages.getString("Tooltip.expand_categories")));

        // When expand button is clicked
        categoryButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override public void handle(ActionEvent e) {
                // Only the root's direct children, the category nodes, change state; the
                // subclass's refreshTree then runs once for the whole change.
                for(TreeItem<ActionItem> tvi : categoryTree.getRoot().getChildren()) {
                    tvi.setExpanded(true);
                }

                refreshTree();
            }
        });

        searchBar.getChildren().add(categoryButton);

        // COLLAPSE ALL BUTTON
        categoryButton = new Button();
        categoryButton.setStyle("-fx-pref-height: 30px; -fx-border: none;" +
                                "-fx-border-width: 0;" +
                                "-fx-pref-width: 24px;" +
                                "-fx-background-color: transparent;" +
                                "-fx-background-size: 16px 16px;" +
                                "-fx-background-repeat: no-repeat;" +
                                "-fx-background-position: center;" +
                                "-fx-background-image: url('resources/icon_collapse.png');");
        categoryButton.setTooltip(new Tooltip(Messages.getString("Tooltip.collapse_categories")));

        // When collapse button is clicked
        categoryButton.setOnAction(event -> {

            for(TreeItem<ActionItem> tvi : categoryTree.getRoot().getChildren()) {
                tvi.setExpanded(false);
            }

            refreshTree();
        });

        searchBar.getChildren().add(categoryButton);

        // SHRINK/EXPAND BUTTON
        toggleButton = new Button();
        // Sets the initial icon and tooltip from the width loaded in the constructor.
        updateToggleButton();

        toggleButton.setOnAction(event -> {
            // Flips between the two widths. A stored width other than 250, for example 300,
            // becomes 250 on the first press.
            if(panelWidth == 250) {
                panelWidth = 350;
            } else {
                panelWidth = 250;
            }

            // Saves the width so the next panel starts at it, then has the owning editor lay out
            // again; the cast throws ClassCastException if stage is not an ActionEditor.
            Pref.getInstance().setPanelWidth(panelWidth);
            updateToggleButton();
            ((ActionEditor)stage).updateLayout();
        });

        searchBar.getChildren().add(toggleButton);

        // Must come before categoryTree is added below, because the field is null until the first
        // populateTree.
        populateTree("", categoryType);

        // Add all
        panelBox.getChildren().add(labelTitle); // TITLE
        panelBox.getChildren().add(searchBar); // SEARCH BAR
        panelBox.getChildren().add(categoryTree); // ACTIONS

        return panelBox;
    }

    /**
     * Opens category picker dialog
     */
    protected final void openCategoryPicker(int category) {

        // Gets a fresh descriptor list and disables every descriptor named in the stored
        // preference, so the dialog opens with hidden categories marked disabled.
        ArrayList<ActionInfo> infos = ActionItem.getCategoryInfos(category);

        String prefs;
        switch(category) {
            case 6:
                prefs = Pref.getInstance().getHiddenConnectorCategories();
                break;
            default:
                prefs = Pref.getInstance().getHiddenActionCategories();
                break;
        }

        if(!prefs.isEmpty()) {
            // Names compare case-insensitively and unknown names are ignored; for example, the
            // preference "Run,Logic" disables the two descriptors with those names. An empty
            // preference skips the split.
            for(String part : prefs.split(",")) {
                for(ActionInfo ai : infos) {
                    if(part.equalsIgnoreCase(ai.getName())) {
                        ai.setEnabled(false);
                    }
                }
            }
        }

        // The callback stores the dialog's result under the same preference the disabled flags
        // came from, then has the owning ActionEditor refresh all of its panels.
        SelectionDialog dialog = new SelectionDialog(stage, infos, result -> {
            switch (category) {
                case 6:
                    Pref.getInstance().setHiddenConnectorCategories(result);
                    break;
                default:
                    Pref.getInstance().setHiddenActionCategories(result);
                    break;
            }

            // Update all panels
            ((ActionEditor) stage).refreshPanels();
        });

        dialog.initOwner(stage);
        dialog.initModality(Modality.APPLICATION_MODAL);
        // The dialog opens at the current mouse position, read through AWT's MouseInfo in screen
        // coordinates.
        dialog.setX(MouseInfo.getPointerInfo().getLocation().x);
        dialog.setY(MouseInfo.getPointerInfo().getLocation().y);
        dialog.show();
    }

    public int defaultWidth() {
        return 250;
    }

    /**
     * Finds a descriptor by name, ignoring case, and returns the flag of the first match; a name
     * missing from the list counts as enabled.
     */
    public final boolean isCategoryEnabled(String search) {
        for(ActionInfo ai : actions) {
            if(ai.getName().equalsIgnoreCase(search)) {
                return ai.isEnabled();
            }
        }
        return true;
    }

    /**
     * Uses the same hiding rule as openCategoryPicker but keeps the result in actions for
     * isCategoryEnabled; the old list is cleared and then replaced by the fresh one.
     */
    private void loadActions(int category) {

        actions.clear();

        actions = ActionItem.getCategoryInfos(category);

        String prefs;
        switch(category) {
            case 6:
                prefs = Pref.getInstance().getHiddenConnectorCategories();
                break;

            default:
                prefs = Pref.getInstance().getHiddenActionCategories();
                break;
        }

        if(!prefs.isEmpty()) {
            for(String part : prefs.split(",")) {
                for(ActionInfo ai : actions) {
                    if(part.equalsIgnoreCase(ai.getName())) {
                        ai.setEnabled(false);
                    }
                }
            }
        }
    }

    private void updateToggleButton() {
        String iconImage;
        // Only a width of exactly 350 shows the collapse arrow; any other width shows the expand
        // arrow.
        if(panelWidth == 350) {
            toggleButton.setTooltip(new Tooltip(Messages.getString("Tooltip.collapse_category_area")));
            iconImage = "icon_left_arrow_in_circle.png";
        }
        else {
            toggleButton.setTooltip(new Tooltip(Messages.getString("Tooltip.expand_category_area")));
            iconImage = "icon_right_arrow_in_circle.png";
        }

        String style = "-fx-pref-height: 30px; -fx-border: none;" +
                "-fx-border-width: 0;" +
                "-fx-pref-width: 24px;" +
                "-fx-background-color: transparent;" +
                "-fx-background-size: 18px 18px;" +
                "-fx-background-repeat: no-repeat;" +
                "-fx-background-position: center;" +
                "-fx-background-image: url('resources/" + iconImage + "');";

        toggleButton.setStyle(style);
    }

    /**
     * Rebuilds the tree from scratch. A built-in category node is added only when the filter
     * reports its number and the category is not hidden. Each match is placed under the first
     * category node with the same number, and matches with no such node are not shown.
     */
    public final void populateTree(String query, int category) {

        categoryType = category;

        if(rootItem != null) {
            // Empties the previous root before it is replaced.
            rootItem.getChildren().clear();
        }

        rootItem = new TreeItem<>(new ActionItem("", -1, ""));

        // searching ignores surrounding whitespace, while the filter gets the lowercased but
        // untrimmed query.
        boolean searching = query.trim().length() > 0;
        query = query.toLowerCase();

        CategoryFilter filter = ActionItem.filter(category, query);

        ArrayList<Integer> categories = filter.getCategories();
        ArrayList<ActionItem> matches = filter.getMatches();

        // Must come before the category checks, because isCategoryEnabled reads the list this call
        // fills.
        loadActions(category);

        // RECOMMENDED/FAVORITES
        if(isCategoryEnabled(Messages.getString("ActionCat.favorites")) && categories.contains(999)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.favorites"), 999, favoritesIcon));
            rootItem.getChildren().add(item);
        }

        // RUN
        if(isCategoryEnabled(Messages.getString("ActionCat.run")) && categories.contains(1)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.run"), 1, runIcon));
            rootItem.getChildren().add(item);
        }

        // NAV
        if(isCategoryEnabled(Messages.getString("ActionCat.nav")) && categories.contains(2)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.nav"), 2, navIcon));
            rootItem.getChildren().add(item);
        }

        // USER INPUT
        if(isCategoryEnabled(Messages.getString("ActionCat.input")) && categories.contains(3)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.input"), 3, inputIcon));
            rootItem.getChildren().add(item);
        }

        // UTILITY
        if(isCategoryEnabled(Messages.getString("ActionCat.utility")) && categories.contains(5)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.utility"), 5, utilityIcon));
            rootItem.getChildren().add(item);
        }

        // LOGIC
        if(isCategoryEnabled(Messages.getString("ActionCat.logic")) && categories.contains(12)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.logic"), 12, logicIcon));
            rootItem.getChildren().add(item);
        }

        // STATES
        if(isCategoryEnabled(Messages.getString("ActionCat.states")) && categories.contains(17)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.states"), 17, statesIcon));
            rootItem.getChildren().add(item);
        }

        // FILE
        if(isCategoryEnabled(Messages.getString("ActionCat.file")) && categories.contains(16)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.file"), 16, fileIcon));
            rootItem.getChildren().add(item);
        }

        // HTTP
        if(isCategoryEnabled(Messages.getString("ActionCat.http")) && categories.contains(14)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.http"), 14, httpIcon));
            rootItem.getChildren().add(item);
        }

        // VISUALS
        if(isCategoryEnabled(Messages.getString("ActionCat.visuals")) && categories.contains(13)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.visuals"), 13, visualsIcon));
            rootItem.getChildren().add(item);
        }

        // MEDIA
        if(isCategoryEnabled(Messages.getString("ActionCat.media")) && categories.contains(4)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.media"), 4, mediaIcon));
            rootItem.getChildren().add(item);
        }

        // OBS
        if(isCategoryEnabled(Messages.getString("ActionCat.obs")) && categories.contains(6)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.obs"), 6, obsIcon));
            rootItem.getChildren().add(item);
        }

        // XSplit
        if(FeatureFlags.isSupported()) {
            if (isCategoryEnabled(Messages.getString("ActionCat.xsplit")) && categories.contains(8)) {
                TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.xsplit"), 8, xsplitIcon));
                rootItem.getChildren().add(item);
            }
        }

        // Obvitec OBS
        if(isCategoryEnabled(Messages.getString("ActionCat.slobs")) && categories.contains(7)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.slobs"), 7, slobsIcon));
            rootItem.getChildren().add(item);
        }

        // STREAM ELEMENTS
        if(FeatureFlags.isSupported()) {
            if (isCategoryEnabled(Messages.getString("ActionCat.streamelements")) && categories.contains(18)) {
                TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.streamelements"), 18, streamElementsIcon));
                rootItem.getChildren().add(item);
            }
        }

        // Twitter
        if(isCategoryEnabled(Messages.getString("ActionCat.twitter")) && categories.contains(10)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.twitter"), 10, twitterIcon));
            rootItem.getChildren().add(item);
        }

        // Twitch
        if(isCategoryEnabled(Messages.getString("ActionCat.twitch")) && categories.contains(11)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.twitch"), 11, twitchIcon));
            rootItem.getChildren().add(item);
        }

        // PHOTOSHOP
        if(isCategoryEnabled(Messages.getString("ActionCat.photoshop")) && categories.contains(19)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.photoshop"), 19, photoshopIcon));
            rootItem.getChildren().add(item);
        }

        // Philips HuE
        if(isCategoryEnabled(Messages.getString("ActionCat.philips_hue")) && categories.contains(15)) {
            TreeItem item = new TreeItem<>(new ActionItem(Messages.getString("ActionCat.philips_hue"), 15, hueIcon));
            rootItem.getChildren().add(item);
        }

        // Plugins...

        PluginManager.getInstance().addPluginCategories(stage, rootItem, searching, categoryType);

        // Expand everything while searching or in the connector panel
        boolean expand = query.length() > 0 || categoryType == 6;

        for(TreeItem<ActionItem> categoryItem : rootItem.getChildren()) {
            // Outside search and connector mode, each category gets back the expansion state
            // stored in Pref under the category type and the category's display name.
            categoryItem.setExpanded(expand || Pref.getInstance().isCategoryExpanded(categoryType, categoryItem.getValue().getName()));
        }

        // The root must be expanded or none of its category children would be shown, since the
        // root itself is hidden.
        rootItem.setExpanded(true);

        // Layout entries into tree

        // "i" is each potential MATCHING action
        for(ActionItem i : matches) {
            // A TreeItem can have only one parent, so the inner loop stops at the first category
            // node that fits.
            TreeItem<ActionItem> entryItem = new TreeItem<>(i);

            // For each category
            // "pci" is each potential action category 
            for(TreeItem<ActionItem> pci : rootItem.getChildren()) {

                // If category matches, add it
                if(pci.getValue().getCategory() == i.getCategory() && pci.getValue().isCategory()) {
                    pci.getChildren().add(entryItem);
                    break;
                }
            }
        }

        if(categoryTree == null) {
            // Main Layout which will be used whenver tree is needed
            categoryTree = new TreeView<>(rootItem);
            categoryTree.getStyleClass().add("ActionCategoryList");
            categoryTree.setStyle(ThemeManager.getInstance().describeColors());

            VBox.setMargin(categoryTree, new Insets(0, 0, 16, 0));
        }
        else {
            categoryTree.setRoot(rootItem);
        }

        categoryTree.setShowRoot(false);
        categoryTree.setPrefHeight(5000);

        // Renders each tree cell
        categoryTree.setCellFactory(new Callback<TreeView<ActionItem>, TreeCell<ActionItem>>() {

            @Override
            public TreeCell<ActionItem> call(TreeView<ActionItem> param) {
                return new CategoryCellFactory(CategoryPanel.this, category);

            }
        });

        // When the tree item is clicked and a child is selected
        categoryTree.setOnMouseClicked(new CategoryTreeClickHandler(this));

        // With no matches, a single row is added straight under the root. It uses the same
        // constructor as the category nodes, with number 1 and the backup icon.
        if(matches.size() == 0) {
            rootItem.getChildren().add(new TreeItem<>(new ActionItem("No actions found...", 1, backupIcon)));
        }

        // Sort the entries of each category
        for(TreeItem<ActionItem> tvi : rootItem.getChildren()) {
            // Sorting happens after distribution, so each category's entries, including those
            // under plugin nodes, are ordered by a PinnedLastComparator built with this panel.
            tvi.getChildren().sort(new PinnedLastComparator(this));
        }
    }

    /**
     * Sets the board being edited and refreshes the layout
     */
    public final void init(Board layoutSettings, double originX, double originY) {
        this.layoutSettings = layoutSettings;
        this.originX = originX;
        this.originY = originY;
        gridX = this.layoutSettings.getGridX();
        gridY = this.layoutSettings.getGridY();

        refreshLayout();
    }

    /**
     * Returns true whenever a file is picked, even if the import then shows an error. The picked
     * file's folder becomes the next starting directory before the import runs.
     */
    protected final boolean chooseImage() {
        String directory = Pref.getInstance().getImageDirectory();

        FileChooser fileChooser = new FileChooser();

        fileChooser.setTitle(Messages.getString("TouchObjectFrame.open_file_image_title"));

        // Set extension filter
        FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter(Messages.getString("TouchObjectFrame.open_file_image_title"), "*.jpg", "*.png", "*.gif");
        fileChooser.getExtensionFilters().addAll(extFilter);

        // Show open file dialog
        File f = new File(directory);
        
        // A saved directory that no longer exists is skipped, leaving the chooser at its default
        // location.
        if(f.exists()) {
            fileChooser.setInitialDirectory(f);
        }
        
        File file = fileChooser.showOpenDialog(stage);

        if(file != null) {
            Pref.getInstance().setImageDirectory(file.getParent());
            // Update fields
            importImage(file.getAbsolutePath());
            return true;
        }

        return false;
    }

    /**
     * Copies the picked image into the application's image directory under a timestamp name and
     * points the board at the copy. Non-GIF sources are resized by Thumbnailator; GIFs are copied
     * unchanged.
     */
    private void importImage(String imagePath) {
        this.imagePath = imagePath;
        
        String pathToFile = this.imagePath;
        boolean use_thumbnailator = true;

        String ext = ".png";

        // The extension is found by substring, not suffix, and the GIF test runs second. A path
        // such as a.jpg.gif is therefore treated as a GIF, and a .jpeg file is resized and saved
        // with .png.
        if(pathToFile.toLowerCase().contains(".jpg")) {
            ext = ".jpg";
        }
        
        if(pathToFile.toLowerCase().contains(".gif")) {
            ext = ".gif";
            use_thumbnailator = false;
        }

        // The name is the current time in milliseconds plus the extension; for example, a
        // timestamp of 123456 with a JPEG source gives 123456.jpg.
        String filename = (new Date().getTime()) + ext;

        String newFullPath = AppPaths.getImageDirectory() + File.separator + filename;

        try {
            if(use_thumbnailator) {
                // Thumbnailator keeps the aspect ratio within the 128 by 128 box and writes in the
                // format implied by the target extension.
                Thumbnails.of(pathToFile)
                    .size(128, 128)
                    .imageType(BufferedImage.TYPE_INT_ARGB)
                    .toFile(newFullPath);
            }
            else {

                Files.copy(new File(pathToFile), new File(newFullPath));
            }
        } catch (IOException e) {
            // On failure the error is shown and the board is left unchanged, while imagePath still
            // holds the source path.
            Alerts.showError(pathToFile + ": " + e.getMessage());
            return;
        }

        // The board stores only the file name, relative to the image directory; imagePath gets the
        // full path.
        layoutSettings.setImage(filename);

        this.imagePath = newFullPath;

        // Check for large GIF files
        if(!use_thumbnailator) {
            // Large GIF file
            if(new File(pathToFile).length() > (1024 * 1024 * 1)) {
                Alerts.show(Messages.getString("Message_image_too_large_be_aware"));
            }

            // Show promo
            ActionRunner.run(2, ProUpgrade.createPromo(-1), false, false);
        }
    }

    protected final void openSettingsDialog() {
        // Settings dialog
        ActionFrame af = new ActionFrame(stage);
        af.open();
    }

    /**
     * Imports a file chosen outside chooseImage. A null file is ignored, and unlike chooseImage
     * this does not update the saved image directory.
     */
    public final void onFileSelected(File file) {

        if(file != null) {
            importImage(file.getAbsolutePath());
        }
    }

    /**
     * Removes the item's id from favourites, lets the subclass refresh, then rebuilds with an
     * empty query; any text left in searchField no longer filters the tree.
     */
    static final class RemoveFavoriteHandler implements EventHandler<ActionEvent> {
        private CategoryPanel controller;
        private final ActionItem item;

        RemoveFavoriteHandler(CategoryPanel controller, ActionItem item) {
            this.controller = controller;
            this.item = item;
        }

        @Override
        public final void handle(ActionEvent event) {
            Pref.getInstance().removeFavorite(item.getId());
            controller.refreshTree();
            controller.populateTree("", controller.categoryType);
        }
    }

    static final class AddFavoriteHandler implements EventHandler<ActionEvent> {
        private CategoryPanel controller;
        private final ActionItem item;

        AddFavoriteHandler(CategoryPanel controller, ActionItem item) {
            this.controller = controller;
            this.item = item;
        }

        @Override
        public final void handle(ActionEvent event) {
            // Same refresh order as RemoveFavoriteHandler, run after the id is added.
            Pref.getInstance().addFavorite(item.getId());
            controller.refreshTree();
            controller.populateTree("", controller.categoryType);
        }
    }
}
