/*
 * Builds one horizontal row of an options panel from an Action and fills it with styled controls.
 * The constructors read the action's compact flag and color index into a panel color and a control
 * color, then set padding and vertical margins from the row's place in a stack of rows
 * (standalone, top, bottom or middle). Each add method appends one node to the end of the row, so
 * call order sets left-to-right order. Controls are wrapped in a StackPane painted in the panel
 * color, with corners from cornerRadius, and report edits through ValueListener, ClickListener or
 * HeightListener callbacks. segmentPosition, compact, flush and the margins are read by every add
 * method, so they only take effect if set before the adds.
 */
package app.core.paths;

import app.core.paths.actions.Action;
import app.core.theme.ColorSchemes;
import app.core.theme.ThemeManager;
import app.core.ui2.ButtonField;
import app.core.ui2.ClickListener;
import app.core.ui2.DropdownField;
import app.core.ui2.ExpandingTextArea;
import app.core.ui2.InsertField;
import app.core.ui2.SliderField;
import app.core.utilities.Pref;
import app.frames.Messages;
import app.util.ColorUtil;
import app.util.WindowUtils;
import app.resources.MainStage;

import java.awt.Color;
import java.awt.MouseInfo;
import java.io.File;
import java.util.ArrayList;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;

/**
 * A row of styled option controls.
 */
public final class OptionRow extends HBox {

    /**
     * CSS color string built from the scheme's alt color at the action's color index; used as the
     * background of the inner controls and of combo box cells.
     */
    String controlColor;
    /**
     * CSS color string built from the scheme's main color at the same index; used as the
     * background of labels, spacers and the StackPane behind each control.
     */
    private String panelColor;
    /**
     * Copied from the action. It drops the row's bottom padding in the one-argument constructor
     * and changes corner rounding in cornerRadius for positions 1, 3 and 4.
     */
    private boolean compact = false;

    /**
     * Place of this row in a stack of rows: 0 standalone, 1 top, 2 bottom, 3 middle. Only the
     * three-argument constructor sets it, so rows built with one argument are treated as
     * standalone.
     */
    private int segmentPosition = 0;

    /**
     * Top and bottom margins given to every added node through HBox.setMargin; the three-argument
     * constructor zeroes them where rows join.
     */
    private int marginTop = 2;
    private int marginBottom = 2;

    /**
     * When true on a bottom segment, the row gets no bottom margin and its left edge keeps a
     * square bottom-left corner.
     */
    private boolean flush = false;

    /**
     * Builds a standalone row. segmentPosition stays 0, so cornerRadius rounds both ends of the
     * row.
     */
    public OptionRow(Action action) {
        readOptions(action);

        // A compact row keeps only its top padding.
        if (compact) {
            setStyle("-fx-padding: 1 0 0 0");
        } else {
            setStyle("-fx-padding: 1 0 1 0");
        }
    }

    /**
     * Builds a row that is one segment of a stacked group. Rows that join a neighbour lose the
     * margin and padding on the joined side so the segments touch.
     */
    public OptionRow(Action action, int segmentPosition, boolean flush) {
        readOptions(action);

        this.flush = flush;
        this.segmentPosition = segmentPosition;

        // Example: a top segment keeps a 2px top margin and no bottom margin; a middle segment has
        // zero on both sides. Any value outside 0 to 3 leaves the margins at 2/2 and sets no
        // padding style.
        switch (segmentPosition) {
            case 0: // standalone
                setStyle("-fx-padding: 1 0 1 0");
                break;
            case 1: // top
                setStyle("-fx-padding: 1 0 0 0");
                marginTop = 2;
                marginBottom = 0;
                break;
            case 2: // bottom
                setStyle("-fx-padding: 0 0 0 0");
                if (flush) {
                    marginBottom = 0;
                } else {
                    marginBottom = 2;
                }
                marginTop = 0;
                break;
            case 3: // middle
                setStyle("-fx-padding: 0 0 0 0");
                marginTop = 0;
                marginBottom = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Sets compact and both colors. Both constructors call it first, before any control is added.
     */
    private void readOptions(Action action) {
        compact = action.isCompact();

        // The property must hold an Integer; a missing value fails on unboxing and another type
        // fails on the cast.
        int colorNumber = (Integer) action.getProperty("kColorIndex");

        // Both colors come from the current scheme at the same index, so the control color and
        // panel color belong to one scheme entry.
        panelColor = ColorUtil.toCssColor(ColorSchemes.current.getColor(colorNumber));
        controlColor = ColorUtil.toCssColor(ColorSchemes.current.getAltColor(colorNumber));
    }

    /**
     * Adds a label in the control color.
     *
     * @param type  Label type.
     * @param label Label text.
     * @return a label
     */
    public Label addLabel(int type, String label) {
        return buildLabel(type, label, controlColor, false);
    }

    /**
     * Adds a label in the panel color.
     *
     * @param type  Label type.
     * @param label Label text.
     * @return a label
     */
    public Label addPanelLabel(int type, String label) {
        return buildLabel(type, label, panelColor, false);
    }

    /**
     * Adds a label in the panel color.
     *
     * @param type     Label type.
     * @param label    Label text.
     * @param oversize Selects the alternative padding values
     * @return a label
     */
    public Label addStyledLabel(int type, String label, boolean oversize) {
        return buildLabel(type, label, panelColor, oversize);
    }

    /**
     * Adds a label with the given background color.
     *
     * @param type     Label type.
     * @param label    Label text.
     * @param backgroundColor Background color.
     * @param oversize Selects the alternative padding values
     * @return a label
     */
    private Label buildLabel(int type, String label, String backgroundColor, boolean oversize) {
        // Builds the style string in three parts: padding by label type, then fixed background,
        // height and text colors, then corner radius by type. It then appends the label to the row
        // with the row's margins.
        String style = "";

        // Padding depends on the label's position within the row
        switch (type) {
            // Although default is listed first, the switch still matches cases 1, 3, 4 and 5; any
            // other type, including 0 and 2, gets center padding and, in cornerRadius, square
            // corners.
            default: // center
                if (oversize) {
                    style += "-fx-padding: 0 0 0 0;";
                } else {
                    style += "-fx-padding: 0 10 0 10;";
                }
                break;
            case 1: // left
                if (oversize) {
                    style += "-fx-padding: 0 0 0 20;";
                } else {
                    style += "-fx-padding: 0 10 0 20;";
                }
                break;
            case 3: // right
                if (oversize) {
                    style += "-fx-padding: 0 20 0 0;";
                } else {
                    // Without oversize, a right label gets the same 10/10 padding as a center
                    // label; only the oversize case adds 20 on the right.
                    style += "-fx-padding: 0 10 0 10;";
                }
                break;
            case 4:
            case 5:
                // Types 4 and 5 get 20px on both sides whether or not oversize is set.
                if (oversize) {
                    style += "-fx-padding: 0 20 0 20;";
                } else {
                    style += "-fx-padding: 0 20 0 20;";
                }
                break;
        }

        style += ("-fx-background-color: " + backgroundColor + "; -fx-pref-height: 36px;");
        style += "-fx-text-fill: #ffffff;";

        Label statusLabel = new Label(label);

        // Example: type 1 in a standalone, non-compact row gives "-fx-background-radius: 10 0 0
        // 10;", rounding the left end only.
        style += cornerRadius(type);

        statusLabel.setStyle(style);
        // Appended at the end of the row, with the vertical margins chosen by the constructor.
        getChildren().add(statusLabel);
        HBox.setMargin(statusLabel, new Insets(marginTop, 0, marginBottom, 0));

        return statusLabel;
    }

    /**
     * Adds an empty panel-colored block of fixed width. It always takes the left-edge rounding
     * from cornerRadius(1), whatever position is passed.
     */
    public void addSpacer(int position, int width) {
        String style = "";

        HBox spacer = new HBox();

        style += ("-fx-background-color: " + panelColor + "; -fx-pref-height: 36px;");
        style += "-fx-text-fill: #ffffff;";
        style += cornerRadius(1);

        spacer.setStyle(style);
        // A fixed width keeps the HBox from stretching or shrinking the spacer.
        WindowUtils.setFixedWidth(spacer, width);

        getChildren().add(spacer);
        HBox.setMargin(spacer, new Insets(marginTop, 0, marginBottom, 0));
    }

    /**
     * Returns one -fx-background-radius declaration with the corners in the order top-left,
     * top-right, bottom-right, bottom-left. Left (1) and right (3) round only the outer corners
     * that the row's segment position leaves exposed. Example: position 1 on a non-flush bottom
     * segment gives "0 0 0 10". Middle segments and any position other than 1, 3, 4 or 5 give all
     * square corners.
     */
    private String cornerRadius(int position) {
        String style = "";

        int tr = 0;
        int tl = 0;
        int br = 0;
        int bl = 0;

        switch (position) {
            case 1: // left
                // A standalone compact row rounds only the top corner; a non-compact one rounds
                // both top and bottom.
                if (segmentPosition == 0) {
                    if (compact) {
                        tl = 10;
                    } else {
                        tl = 10;
                        bl = 10;
                    }
                } else {
                    if (segmentPosition == 1) {
                        tl = 10;
                    }
                    if (segmentPosition == 2) {
                        // A flush bottom segment leaves the bottom-left corner square.
                        if (flush) {
                            bl = 0;
                        } else {
                            bl = 10;
                        }
                    }
                }

                style += "-fx-background-radius: " + tl + " " + tr + " " + br + " " + bl + ";";
                break;
            case 3: // right
                if (segmentPosition == 0) {
                    if (compact) {
                        tr = 10;
                    } else {
                        tr = 10;
                        br = 10;
                    }
                } else {
                    if (segmentPosition == 1) {
                        tr = 10;
                    }
                    // On the right edge the bottom segment rounds its bottom-right corner whether
                    // or not flush is set.
                    if (segmentPosition == 2) {
                        br = 10;
                    }
                }

                style += "-fx-background-radius: " + tl + " " + tr + " " + br + " " + bl + ";";
                break;

            // Tabs round all four corners in a compact row; otherwise only the top two, so they
            // join the content below.
            case 4: // rounded tabs
                if (compact) {
                    style += "-fx-background-radius: 10 10 10 10;";
                } else {
                    style += "-fx-background-radius: 10 10 0 0;";
                }
                break;
            case 5: // rounded all
                style += "-fx-background-radius: 10 10 10 10;";
                break;
            default:
                style += "-fx-background-radius: 0 0 0 0;";
        }

        return style;
    }

    /**
     * Adds a combo box inside a panel-colored StackPane and returns it. Every value the user picks
     * is passed to listener.
     */
    public <T> ComboBox<T> addComboBox(int position, T buttonValue, ArrayList<T> values, ValueListener listener) {
        StackPane stackPane = new StackPane();
        String style = "";

        style += ("-fx-background-color: " + panelColor + "; -fx-pref-height: 36px;");
        style += ("-fx-padding: 0 10 0 10;-fx-text-fill: #ffffff;");
        style += cornerRadius(position);

        stackPane.setStyle(style);

        ComboBox<T> comboBox = new ComboBox<>();
        comboBox.setStyle("-fx-background-color: " + controlColor + ";-fx-background-radius: 10 10 10 10;"
                + "-fx-border-width: 0px;-fx-text-fill: #ffffff;");

        // Empty cells get their text and style cleared because ListView reuses cells; without this
        // a reused cell could show an old item's text and background.
        comboBox.setCellFactory(param -> new ListCell<T>() {
            @Override
            protected void updateItem(T item, boolean empty) {
                super.updateItem(item, empty);
                if (empty || item == null) {
                    setText(null);
                    setStyle(null);
                } else {
                    setText(item.toString());
                    setStyle("-fx-background-color: " + controlColor + ";");
                }
            }
        });
        // The action handler is set before setValue. A ComboBox fires its action when its value
        // changes, so a non-null buttonValue also reaches the listener once while the row is
        // built.
        comboBox.setOnAction(e -> listener.onValueChanged(comboBox.getValue()));
        comboBox.setValue(buttonValue);

        // Items are added after the value is set, so the shown value doesn't have to be one of the
        // items.
        comboBox.getItems().addAll(values);

        stackPane.getChildren().add(comboBox);
        getChildren().add(stackPane);
        HBox.setMargin(stackPane, new Insets(marginTop, 0, marginBottom, 0));
        return comboBox;
    }

    /**
     * Adds a single-line InsertField whose width follows its text. The listener gets the field's
     * full text on each change.
     */
    public InsertField addInsertField(int position, String textValue, ValueListener listener) {
        StackPane stackPane = new StackPane();
        String style = "";

        style += ("-fx-background-color: " + panelColor + "; -fx-pref-height: 36px;");
        style += ("-fx-padding: 0 10 0 10;-fx-text-fill: #ffffff;");
        style += cornerRadius(position);

        stackPane.setStyle(style);

        InsertField textField = new InsertField();
        textField.setColors(controlColor, panelColor);

        // The listener is attached before setText, so if setText changes the inner field's text,
        // the listener also gets the initial value.
        textField.getField().textProperty().addListener((obs, oldText, newText) -> {
            if (!oldText.equals(newText)) {
                listener.onValueChanged(textField.getField().getText());
                // The field is resized after each change so its width tracks the text length.
                textField.fitWidth();
            }
        });
        textField.setText(textValue);
        textField.fitWidth();

        stackPane.getChildren().add(textField);
        getChildren().add(stackPane);
        HBox.setMargin(stackPane, new Insets(marginTop, 0, marginBottom, 0));
        return textField;
    }

    /**
     * Works like addInsertField but always uses cornerRadius(2), which falls to the default
     * branch, so the panel has square corners whatever position is passed.
     */
    public InsertField addTextBox(int position, String textValue, ValueListener listener) {
        StackPane stackPane = new StackPane();
        String style = "";

        style += ("-fx-background-color: " + panelColor + "; -fx-pref-height: 36px;");
        style += ("-fx-padding: 0 10 0 10;-fx-text-fill: #ffffff;");
        style += cornerRadius(2);

        stackPane.setStyle(style);

        InsertField insertField = new InsertField();
        insertField.setColors(controlColor, panelColor);

        insertField.getField().textProperty().addListener((obs, oldText, newText) -> {
            if (!oldText.equals(newText)) {
                listener.onValueChanged(insertField.getField().getText());
                insertField.fitWidth();
            }
        });
        insertField.setText(textValue);
        insertField.fitWidth();

        stackPane.getChildren().add(insertField);
        getChildren().add(stackPane);
        HBox.setMargin(stackPane, new Insets(marginTop, 0, marginBottom, 0));
        return insertField;
    }

    /**
     * Adds a SliderField limited to sliderMin..sliderMax with a 50px value field. The listener
     * gets each new value as an int.
     */
    public SliderField addSlider(int position, int sliderValue, int sliderMin, int sliderMax,
                                 int clickingModifier, ValueListener listener) {
        StackPane stackPane = new StackPane();
        String style = "";

        style += ("-fx-background-color: " + panelColor + ";\t-fx-pref-height: 36px;");
        style += ("-fx-padding: 0 5 0 10;-fx-text-fill: #ffffff;");
        style += cornerRadius(position);

        stackPane.setStyle(style);

        SliderField slider = new SliderField();
        slider.setMin(sliderMin);
        slider.setMax(sliderMax);
        slider.setClickingModifier(clickingModifier);
        slider.setFieldWidth(50);
        // The callback's first argument is the new value; it is cast to int before it is passed
        // on.
        slider.setChangeListener((newValue, oldValue) -> listener.onValueChanged((int) newValue));
        slider.setColors(controlColor, panelColor);

        // The change listener is set before this call, so setting the initial value can also reach
        // the listener.
        slider.setValue(sliderValue);
        stackPane.getChildren().add(slider);
        getChildren().add(stackPane);
        HBox.setMargin(stackPane, new Insets(marginTop, 0, marginBottom, 0));
        return slider;
    }

    /**
     * Adds a color picker; a right click opens a menu to copy and paste colors.
     *
     * @param position     not used by this control.
     * @param currentColor a current color which will be shown initially.
     * @param listener     a value listener.
     * @return a color picker.
     */
    public ColorPicker addColorPicker(int position, int currentColor, ValueListener listener) {
        // The panel always takes right-edge rounding from cornerRadius(3).
        StackPane stackPane = new StackPane();
        String style = "";

        style += ("-fx-background-color: " + panelColor + ";\t-fx-pref-height: 36px;");
        style += ("-fx-padding: 0 5 0 10;-fx-text-fill: #ffffff;");
        style += cornerRadius(3);

        stackPane.setStyle(style);

        ColorPicker colorPicker = new ColorPicker();

        // currentColor is a packed RGB int; java.awt.Color(int) reads only the low 24 bits and
        // makes the color opaque.
        Color color = new Color(currentColor);
        colorPicker.setValue(ColorUtil.toFxColor(color));

        // The listener gets the AWT getRGB value, which carries alpha in the top byte; for an
        // opaque color that byte is 0xFF.
        colorPicker.setOnAction(event -> listener.onValueChanged(ColorUtil.toAwtColor(colorPicker.getValue()).getRGB()));
        colorPicker.setStyle("-fx-background-color: " + controlColor + ";-fx-background-radius: 10 10 10 10;"
                + "-fx-border-width: 0;-fx-pref-height: 26px;");

        // Press and release are consumed here so they don't pass on to the row and its parents.
        colorPicker.setOnMousePressed(mouseEvent -> mouseEvent.consume());
        colorPicker.setOnMouseReleased(mouseEvent -> mouseEvent.consume());
        colorPicker.setOnMouseClicked(mouseEvent -> {
            // Only the secondary button opens a menu, and a fresh menu is built on every such
            // click so it lists the current clipboard of copied colors.
            if (mouseEvent.getButton() == MouseButton.SECONDARY) {
                ContextMenu menu = new ContextMenu();

                menu.getStyleClass().add("GenericContextMenu");
                menu.setStyle(ThemeManager.getInstance().describeColors());

                MenuItem copyColor = new MenuItem();
                copyColor.setText("Copy");
                copyColor.setOnAction(event -> ColorUtil.copyColor(colorPicker.getValue()));
                menu.getItems().add(copyColor);

                // Paste entries and a separator are added only when at least one color has been
                // copied.
                if (ColorUtil.getCopiedColors().size() > 0) {
                    menu.getItems().add(new SeparatorMenuItem());

                    for (javafx.scene.paint.Color c : ColorUtil.getCopiedColors()) {
                        String colorString = ColorUtil.toHexString(c);

                        MenuItem pasteColor = new MenuItem();
                        pasteColor.setText(Messages.getString("General.paste") + " " + colorString);

                        HBox colorBox = new HBox();
                        WindowUtils.setFixedSize(colorBox, 16, 16);
                        colorBox.setStyle("-fx-background-color: " + colorString);
                        pasteColor.setGraphic(colorBox);

                        // A paste sets the picker's value and passes the pasted color's RGB int to
                        // the listener.
                        pasteColor.setOnAction(event -> {
                            colorPicker.setValue(c);
                            listener.onValueChanged(ColorUtil.toAwtColor(c).getRGB());
                        });
                        // Each entry goes in at index 1, after Copy and before the separator, so
                        // the list comes out reversed. Example: copied colors [A, B] give Copy,
                        // Paste B, Paste A, separator.
                        menu.getItems().add(1, pasteColor);
                    }
                }

                // The menu is shown at the screen pointer position read through AWT, with the main
                // stage as its owner.
                menu.show(MainStage.stage, MouseInfo.getPointerInfo().getLocation().x, MouseInfo.getPointerInfo().getLocation().y);
                mouseEvent.consume();
            }
        });

        stackPane.getChildren().add(colorPicker);
        getChildren().add(stackPane);

        HBox.setMargin(stackPane, new Insets(marginTop, 0, marginBottom, 0));

        return colorPicker;
    }

    /**
     * Adds a DropdownField sized to its text. Clicks go straight to the ClickListener given to the
     * field; this method adds no value listener.
     */
    public DropdownField addChoice(int position, String choiceValue, ClickListener listener) {
        StackPane stackPane = new StackPane();
        String style = "";

        style += ("-fx-background-color: " + panelColor + ";\t-fx-pref-height: 36px;");
        style += ("-fx-padding: 0 5 0 10;-fx-text-fill: #ffffff;");
        style += cornerRadius(position);

        stackPane.setStyle(style);

        DropdownField choice = new DropdownField(listener);
        choice.setColors(controlColor, panelColor);
        choice.setText(choiceValue);
        choice.fitWidth();

        stackPane.getChildren().add(choice);
        getChildren().add(stackPane);
        HBox.setMargin(stackPane, new Insets(marginTop, 0, marginBottom, 0));
        return choice;
    }

    /**
     * Adds a button field that opens a file chooser for any file. The chooser starts in the last
     * remembered file folder if that path is set and exists on disk.
     */
    public ButtonField addFileInput(int position, String fileValue, ValueListener listener) {
        StackPane stackPane = new StackPane();
        String style = "";

        style += ("-fx-background-color: " + panelColor + "; -fx-pref-height: 36px;");
        style += ("-fx-padding: 0 10 0 10;-fx-text-fill: #ffffff;");
        style += cornerRadius(3);

        stackPane.setStyle(style);

        ButtonField file = new ButtonField("...");
        file.setColors(controlColor, panelColor);
        file.setText(fileValue);
        file.updateSize();

        file.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent actionEvent) {
                FileChooser fileChooser = new FileChooser();
                fileChooser.setTitle("Open file");

                fileChooser.getExtensionFilters().addAll(
                        new FileChooser.ExtensionFilter("All files", "*.*")
                );

                String lastPath = Pref.getInstance().getLastFilePath();
                if (!lastPath.isEmpty()) {
                    File dir = new File(lastPath);
                    if (dir.exists()) {
                        fileChooser.setInitialDirectory(dir);
                    }
                }

                File selectedFile = fileChooser.showOpenDialog(null);

                if (selectedFile != null) {
                    String path = selectedFile.getAbsolutePath();
                    // This field has no text-change listener, so the chosen path is sent to the
                    // listener here, before the field text is updated.
                    listener.onValueChanged(path);
                    file.getField().setText(path);

                    if (selectedFile.getParent() != null) {
                        // The chosen file's parent folder is stored so the next chooser opens
                        // there.
                        Pref.getInstance().setLastFilePath(selectedFile.getParent());
                    }
                }
            }
        });

        stackPane.getChildren().add(file);
        getChildren().add(stackPane);
        HBox.setMargin(stackPane, new Insets(marginTop, 0, marginBottom, 0));
        return file;
    }

    /**
     * Adds a button field for a file path. A null extensions list allows all files, otherwise only
     * those patterns. fileMode 1 shows an open dialog and any other value a save dialog.
     */
    public ButtonField addPathInput(int position, String pathValue, ArrayList<String> extensions,
                                  ValueListener listener, int fileMode) {
        StackPane stackPane = new StackPane();
        String style = "";

        style += ("-fx-background-color: " + panelColor + "; -fx-pref-height: 36px;");
        style += ("-fx-padding: 0 10 0 10;-fx-text-fill: #ffffff;");
        style += cornerRadius(position);

        stackPane.setStyle(style);

        ButtonField path = new ButtonField("...");

        path.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent actionEvent) {
                FileChooser fileChooser = new FileChooser();
                fileChooser.setTitle("Open file");

                if (extensions == null) {
                    fileChooser.getExtensionFilters().addAll(
                            new FileChooser.ExtensionFilter("All files", "*.*")
                    );
                } else {
                    fileChooser.getExtensionFilters().addAll(
                            new FileChooser.ExtensionFilter("Files", extensions)
                    );
                }

                String lastPath = Pref.getInstance().getLastFilePath();
                if (!lastPath.isEmpty()) {
                    File dir = new File(lastPath);
                    if (dir.exists()) {
                        fileChooser.setInitialDirectory(dir);
                    }
                }

                File selectedFile;
                switch (fileMode) {
                    case 1:
                        selectedFile = fileChooser.showOpenDialog(null);
                        break;
                    default:
                        selectedFile = fileChooser.showSaveDialog(null);
                        break;
                }

                if (selectedFile != null) {
                    // Only the field text is set here; the text listener below passes the new path
                    // to the listener and resizes the field.
                    path.setText(selectedFile.getAbsolutePath());
                    if (selectedFile.getParent() != null) {
                        Pref.getInstance().setLastFilePath(selectedFile.getParent());
                    }
                }

            }
        });

        path.setColors(controlColor, panelColor);
        path.setText(pathValue);
        path.updateSize();

        // The listener is attached after setText(pathValue), so the initial value doesn't reach
        // it; only later edits or choices do.
        path.getField().textProperty().addListener((obs, oldText, newText) -> {
            if (!oldText.equals(newText)) {
                listener.onValueChanged(newText);
                path.updateSize();
            }
        });

        stackPane.getChildren().add(path);
        getChildren().add(stackPane);
        HBox.setMargin(stackPane, new Insets(marginTop, 0, marginBottom, 0));
        return path;
    }

    /**
     * Adds a button field that opens a directory chooser. Unlike the file inputs, the chooser
     * starts from the path already typed in the field, not from a saved preference.
     */
    public ButtonField addDirectoryInput(int position, String pathValue, ValueListener listener) {
        StackPane stackPane = new StackPane();
        String style = "";

        style += ("-fx-background-color: " + panelColor + "; -fx-pref-height: 36px;");
        style += ("-fx-padding: 0 10 0 10;-fx-text-fill: #ffffff;");
        style += cornerRadius(3);

        stackPane.setStyle(style);

        ButtonField path = new ButtonField("...");

        path.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent actionEvent) {
                DirectoryChooser directoryChooser = new DirectoryChooser();

                String currentPath = path.getField().getText();
                File dir = new File(currentPath);
                // If the field's path doesn't exist, no initial directory is set and the chooser
                // uses its own default.
                if (dir.exists()) {
                    directoryChooser.setInitialDirectory(dir);
                }

                directoryChooser.setTitle(Messages.getString("AddOpenFolderAction.open_folder_directory_title"));
                File directory = directoryChooser.showDialog(null);

                if (directory != null) {
                    path.setText(directory.getAbsolutePath());
                    if (directory.getParent() != null) {
                        // The parent of the chosen folder is saved as the last folder path.
                        // Example: choosing /a/b stores /a.
                        Pref.getInstance().setLastFolderPath(directory.getParent());
                    }
                }
            }
        });

        path.setColors(controlColor, panelColor);
        path.setText(pathValue);
        path.updateSize();

        // Attached after the initial setText, so only later changes reach the listener.
        path.getField().textProperty().addListener((obs, oldText, newText) -> {
            if (!oldText.equals(newText)) {
                listener.onValueChanged(newText);
                path.updateSize();
            }
        });

        stackPane.getChildren().add(path);
        getChildren().add(stackPane);
        HBox.setMargin(stackPane, new Insets(marginTop, 0, marginBottom, 0));
        return path;
    }

    /**
     * Adds a monospaced text area that grows with its content, inside a panel with right-edge
     * rounding. Each change is sent to listener, then the area resizes and its new field height
     * goes to heightListener.
     */
    public ExpandingTextArea addTextArea(int position, String text, ValueListener listener, HeightListener heightListener, boolean hasFocus) {
        StackPane stackPane = new StackPane();
        String style = "";

        style += ("-fx-background-color: " + panelColor + "; -fx-pref-height: 36px;");
        style += ("-fx-padding: 0 10 0 10;-fx-text-fill: #ffffff;");
        style += cornerRadius(3);

        stackPane.setStyle(style);

        ExpandingTextArea textArea = new ExpandingTextArea();
        textArea.useMonospace();
        textArea.setColors(controlColor, panelColor);

        // The area is resized before its height is read, so heightListener gets the height after
        // the change.
        textArea.getArea().textProperty().addListener((obs, oldText, newText) -> {
            if (!oldText.equals(newText)) {
                listener.onValueChanged(newText);
                textArea.updateSize();
                heightListener.onHeightChanged(textArea.getFieldHeight());
            }
        });
        textArea.setText(text);

        stackPane.getChildren().add(textArea);
        // Keeps 6px between the text area and the top and bottom edges of the panel.
        StackPane.setMargin(textArea, new Insets(6, 0, 6, 0));

        getChildren().add(stackPane);
        HBox.setMargin(stackPane, new Insets(marginTop, 0, marginBottom, 0));
        return textArea;
    }

    /**
     * Adds a plain grey label with no background or rounding, set 20px to the right of the
     * previous node, using the row's vertical margins.
     */
    public Label addCaption(String text) {
        Label caption = new Label(text);

        caption.setStyle(" -fx-pref-height: 36px;"
                + "-fx-text-fill: #888888;");

        getChildren().add(caption);
        HBox.setMargin(caption, new Insets(marginTop, 0, marginBottom, 20));

        return caption;
    }
}
