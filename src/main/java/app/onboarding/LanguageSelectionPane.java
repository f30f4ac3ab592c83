/*
 * Builds the first onboarding step as a vertical stack: a welcome title, two wrapped text labels,
 * and two centred rows of language tiles. The first row holds Dutch, English, Spanish and French,
 * and the second holds German, Portuguese and Turkish. Each tile is a button with a flag above its
 * language name, with a translation-coverage label beneath it. The constructor reads the model's
 * current language to pre-mark the matching button. Each click handler writes a display name into
 * the model, derives Messages.locale from it through LanguageNames, and moves the selected style
 * class to the clicked button.
 */
package app.onboarding;

import app.frames.Messages;
import app.util.LanguageNames;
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
 * Being a VBox, the pane lays its children out top to bottom in the order the constructor appends
 * them; it keeps no state of its own beyond the button fields.
 */
public final class LanguageSelectionPane extends VBox {
  
  /**
   * The buttons are fields rather than locals so every handler can reach every other button.
   * Handlers run only on a user click after the constructor has finished, so by then all seven are
   * assigned, even though the Dutch handler refers to buttons created after it.
   */
  Button nlButton = null;
  Button enButton = null;
  Button frButton = null;
  Button esButton = null;
  Button deButton = null;
  Button ptButton = null;
  Button trButton = null;
  // Not placed in the layout, but deselected together with the other buttons
  Button spareButton = new Button();
  
  
  /**
   * Takes the model whose language string both seeds and receives the selection, and the frame
   * whose content pane the Dutch handler resizes. Text comes from Messages under whatever locale
   * is set at construction time, and nothing here resets it, so labels built here keep that text
   * after a click changes the locale.
   */
  public LanguageSelectionPane (OnboardingModel model, DialogFrame frame) {
    Label welcome = new Label(Messages.getString("OnboardingStepSelectLanguage.welcome"));
    welcome.getStyleClass().add("WelcomeTitle");
    this.getChildren().add(welcome);
    // Margins are attached to each child after it is added; VBox reads them as per-child layout
    // constraints, here 20 px on every side of the title.
    VBox.setMargin(welcome, new Insets(20.0, 20.0, 20.0, 20.0));
    
    Label info = new Label(Messages.getString("OnboardingStepSelectLanguage.welcome_body"));
    info.setWrapText(true);
    info.getStyleClass().add("StandardOnboardingText");
    this.getChildren().add(info);
    VBox.setMargin(info, new Insets(10.0, 20.0, 10.0, 20.0));
    
    Label selectLanguage = new Label(Messages.getString("OnboardingStepSelectLanguage.select_language"));
    selectLanguage.setWrapText(true);
    selectLanguage.getStyleClass().add("StandardOnboardingText");
    this.getChildren().add(selectLanguage);
    VBox.setMargin(selectLanguage, new Insets(10.0, 20.0, 10.0, 20.0));
    
    // 40 px of horizontal spacing separates the per-language columns; each column is its own VBox
    // with 10 px between the button and its coverage label.
    HBox languageBox = new HBox(40);
    languageBox.setAlignment(Pos.CENTER);
    
    VBox nlBox = new VBox(10);
    nlButton = new Button("Nederlands");
    WindowUtils.setFixedSize(nlButton, 100, 100);
    nlButton.getStyleClass().add("ItemSelectionButton");
    Image imageNL;
    // The path is absolute from the classpath root. If the PNG is absent, getResourceAsStream
    // returns null and the Image constructor rejects it, so the whole pane fails to build.
    imageNL = new Image(this.getClass().getResourceAsStream("/resources/flags/high/NL.png"));
    ImageView flagNl = new ImageView(imageNL);
    // With both fit sizes set and ratio preservation left at its default of off, the flag is drawn
    // as a 56 by 56 square inside the 100 px tile.
    flagNl.setFitWidth(56);
    flagNl.setFitHeight(56);
    nlButton.setGraphic(flagNl);
    // TOP places the flag graphic above the button's text.
    nlButton.setContentDisplay(ContentDisplay.TOP);
    // Dit kan met lambda
    nlButton.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent event) {
        // The model stores the display name, not a locale. This literal has to be one that
        // LanguageNames.fromDisplayName recognises and the same one tested at preselection below;
        // otherwise the locale mapping and the initial highlight disagree.
        model.setLanguage("Nederlands");
        // Messages.locale is a static, so it is shared by every later Messages.getString call; the
        // switch affects text built after the click.
        Messages.locale = LanguageNames.fromDisplayName(model.getLanguage());
        // Of the seven handlers, only this one also asks the frame's content pane to recompute its
        // size.
        frame.contentPane.autosize();
        // The clicked button gains the selected class, and the seven others, spareButton included,
        // each have it removed.
        nlButton.getStyleClass().add("ItemSelectionButtonSelected");
        frButton.getStyleClass().remove("ItemSelectionButtonSelected");
        enButton.getStyleClass().remove("ItemSelectionButtonSelected");
        esButton.getStyleClass().remove("ItemSelectionButtonSelected");
        deButton.getStyleClass().remove("ItemSelectionButtonSelected");
        ptButton.getStyleClass().remove("ItemSelectionButtonSelected");
        trButton.getStyleClass().remove("ItemSelectionButtonSelected");
        spareButton.getStyleClass().remove("ItemSelectionButtonSelected");
      }
   });
    // Preselection at construction. The null checks let the pane be built with no model or no
    // language chosen yet, in which case no tile is marked. equalsIgnoreCase means a stored value
    // such as NEDERLANDS still matches.
    if (model != null && model.getLanguage() != null && model.getLanguage().equalsIgnoreCase("Nederlands")) {
      nlButton.getStyleClass().add("ItemSelectionButtonSelected");
    }    
    nlBox.getChildren().add(nlButton);
    // The coverage text is the localized value of the NL_TRANSLATED key followed by the literal
    // word translated; if that key resolves to 85%, the label reads 85% translated.
    Label languageNl = new Label(Messages.getString(LanguageNames.NL_TRANSLATED) + " translated");
    languageNl.getStyleClass().add("StandardSubLanguageText");
    nlBox.getChildren().add(languageNl);
    // A 17 px left margin shifts the label right under its 100 px button; the English label below
    // uses 13 px instead.
    VBox.setMargin(languageNl, new Insets(0.0, 0.0, 0.0, 17.0));  
    
    VBox enBox = new VBox(10);
    enButton = new Button("English");
    WindowUtils.setFixedSize(enButton, 100, 100);
    enButton.getStyleClass().add("ItemSelectionButton");
    Image imageEN;
    imageEN = new Image(this.getClass().getResourceAsStream("/resources/flags/high/EN.png"));
    ImageView flagEn = new ImageView(imageEN);
    flagEn.setFitWidth(56);
    flagEn.setFitHeight(56);
    enButton.setGraphic(flagEn);
    enButton.setContentDisplay(ContentDisplay.TOP);
    // Dit kan met lambda
    enButton.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent event) {
        model.setLanguage("English");
        Messages.locale = LanguageNames.fromDisplayName(model.getLanguage());
        
        nlButton.getStyleClass().remove("ItemSelectionButtonSelected");
        enButton.getStyleClass().add("ItemSelectionButtonSelected");
        frButton.getStyleClass().remove("ItemSelectionButtonSelected");
        esButton.getStyleClass().remove("ItemSelectionButtonSelected");
        deButton.getStyleClass().remove("ItemSelectionButtonSelected");
        ptButton.getStyleClass().remove("ItemSelectionButtonSelected");
        trButton.getStyleClass().remove("ItemSelectionButtonSelected");
        spareButton.getStyleClass().remove("ItemSelectionButtonSelected");
      }
    });
    // Same preselection pattern as the Dutch tile, matching against English.
    if (model != null && model.getLanguage() != null && model.getLanguage().equalsIgnoreCase("English")) {
      enButton.getStyleClass().add("ItemSelectionButtonSelected");
    }
    enBox.getChildren().add(enButton);
    // English coverage is a fixed literal rather than a Messages lookup, so it does not change
    // with the locale.
    Label languageEn = new Label("100% translated");
    languageEn.getStyleClass().add("StandardSubLanguageText");
    enBox.getChildren().add(languageEn);
    VBox.setMargin(languageEn, new Insets(0.0, 0.0, 0.0, 13.0));  
    
    VBox frBox = new VBox(10);
    // The spelling Francais, with a plain c, is the same literal the handler stores in the model
    // and the preselection check compares against.
    frButton = new Button("Francais");
    WindowUtils.setFixedSize(frButton, 100, 100);
    frButton.getStyleClass().add("ItemSelectionButton");
    Image imageFR;
    imageFR = new Image(this.getClass().getResourceAsStream("/resources/flags/high/FR.png"));
    ImageView flagFr = new ImageView(imageFR);
    flagFr.setFitWidth(56);
    flagFr.setFitHeight(56);
    frButton.setGraphic(flagFr);
    frButton.setContentDisplay(ContentDisplay.TOP);
    // Dit kan met lambda
    frButton.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent event) {
        model.setLanguage("Francais");
        Messages.locale = LanguageNames.fromDisplayName(model.getLanguage());
        
        nlButton.getStyleClass().remove("ItemSelectionButtonSelected");
        frButton.getStyleClass().add("ItemSelectionButtonSelected");
        enButton.getStyleClass().remove("ItemSelectionButtonSelected");
        esButton.getStyleClass().remove("ItemSelectionButtonSelected");
        deButton.getStyleClass().remove("ItemSelectionButtonSelected");
        ptButton.getStyleClass().remove("ItemSelectionButtonSelected");
        trButton.getStyleClass().remove("ItemSelectionButtonSelected");
        spareButton.getStyleClass().remove("ItemSelectionButtonSelected");
      }
   });
   if (model != null && model.getLanguage() != null && model.getLanguage().equalsIgnoreCase("Francais")) {
      frButton.getStyleClass().add("ItemSelectionButtonSelected");
   }
    frBox.getChildren().add(frButton);
    Label languageFr = new Label(Messages.getString(LanguageNames.FR_TRANSLATED) + " translated");
    languageFr.getStyleClass().add("StandardSubLanguageText");
    frBox.getChildren().add(languageFr);
    VBox.setMargin(languageFr, new Insets(0.0, 0.0, 0.0, 17.0));  
    
    VBox esBox = new VBox(10);
    // Espanol is likewise written with a plain n, and that exact string is what the handler stores
    // and what preselection compares.
    esButton = new Button("Espanol");
    WindowUtils.setFixedSize(esButton, 100, 100);
    esButton.getStyleClass().add("ItemSelectionButton");
    Image imageES;
    imageES = new Image(this.getClass().getResourceAsStream("/resources/flags/high/ES.png"));
    ImageView flagEs = new ImageView(imageES);
    flagEs.setFitWidth(56);
    flagEs.setFitHeight(56);
    esButton.setGraphic(flagEs);
    esButton.setContentDisplay(ContentDisplay.TOP);
    // Dit kan met lambda
    esButton.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent event) {
        model.setLanguage("Espanol");
        Messages.locale = LanguageNames.fromDisplayName(model.getLanguage());
        
        nlButton.getStyleClass().remove("ItemSelectionButtonSelected");
        esButton.getStyleClass().add("ItemSelectionButtonSelected");
        enButton.getStyleClass().remove("ItemSelectionButtonSelected");
        frButton.getStyleClass().remove("ItemSelectionButtonSelected");
        deButton.getStyleClass().remove("ItemSelectionButtonSelected");
        ptButton.getStyleClass().remove("ItemSelectionButtonSelected");
        trButton.getStyleClass().remove("ItemSelectionButtonSelected");
        spareButton.getStyleClass().remove("ItemSelectionButtonSelected");
      }
   });
   if (model != null && model.getLanguage() != null && model.getLanguage().equalsIgnoreCase("Espanol")) {
      esButton.getStyleClass().add("ItemSelectionButtonSelected");
    }   
    esBox.getChildren().add(esButton);
    Label languageEs = new Label(Messages.getString(LanguageNames.ES_TRANSLATED) + " translated");
    languageEs.getStyleClass().add("StandardSubLanguageText");
    esBox.getChildren().add(languageEs);
    VBox.setMargin(languageEs, new Insets(0.0, 0.0, 0.0, 17.0)); 
    
    // The order in this addAll call sets the on-screen order: Dutch, English, Spanish, French.
    // Spanish therefore appears left of French even though the French tile is built first.
    languageBox.getChildren().addAll(nlBox, enBox, esBox, frBox);
    this.getChildren().add(languageBox);
    // The 50 px top margin separates the first row of tiles from the prompt text above it.
    VBox.setMargin(languageBox, new Insets(50.0, 20.0, 20.0, 20.0));  
    
    // Second row for the remaining three languages, using the same 40 px spacing and centring as
    // the first.
    HBox languageBox2 = new HBox(40);
    languageBox2.setAlignment(Pos.CENTER);
    
    VBox deBox = new VBox(10);
    deButton = new Button("Deutsch");
    WindowUtils.setFixedSize(deButton, 100, 100);
    deButton.getStyleClass().add("ItemSelectionButton");
    Image imageDE;
    imageDE = new Image(this.getClass().getResourceAsStream("/resources/flags/high/DE.png"));
    ImageView flagDe = new ImageView(imageDE);
    flagDe.setFitWidth(56);
    flagDe.setFitHeight(56);
    deButton.setGraphic(flagDe);
    deButton.setContentDisplay(ContentDisplay.TOP);
    // Dit kan met lambda
    deButton.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent event) {
        model.setLanguage("Deutsch");
        Messages.locale = LanguageNames.fromDisplayName(model.getLanguage());
        nlButton.getStyleClass().remove("ItemSelectionButtonSelected");
        deButton.getStyleClass().add("ItemSelectionButtonSelected");
        enButton.getStyleClass().remove("ItemSelectionButtonSelected");
        frButton.getStyleClass().remove("ItemSelectionButtonSelected");
        esButton.getStyleClass().remove("ItemSelectionButtonSelected");
        ptButton.getStyleClass().remove("ItemSelectionButtonSelected");
        trButton.getStyleClass().remove("ItemSelectionButtonSelected");
        spareButton.getStyleClass().remove("ItemSelectionButtonSelected");
      }
   });
    if (model != null && model.getLanguage() != null && model.getLanguage().equalsIgnoreCase("Deutsch")) {
      deButton.getStyleClass().add("ItemSelectionButtonSelected");
    }
    deBox.getChildren().add(deButton);
    Label languageDe = new Label(Messages.getString(LanguageNames.DE_TRANSLATED) + " translated");
    languageDe.getStyleClass().add("StandardSubLanguageText");
    deBox.getChildren().add(languageDe);
    VBox.setMargin(languageDe, new Insets(0.0, 0.0, 0.0, 17.0)); 
 
    VBox ptBox = new VBox(10);
    // The non-ASCII names Português and Türkçe must stay identical across the button text,
    // setLanguage and the preselection check, because equalsIgnoreCase folds case but not accents.
    ptButton = new Button("Português");
    WindowUtils.setFixedSize(ptButton, 100, 100);
    ptButton.getStyleClass().add("ItemSelectionButton");
    Image imagePT;
    imagePT = new Image(this.getClass().getResourceAsStream("/resources/flags/high/PT.png"));
    ImageView flagPt = new ImageView(imagePT);
    flagPt.setFitWidth(56);
    flagPt.setFitHeight(56);
    ptButton.setGraphic(flagPt);
    ptButton.setContentDisplay(ContentDisplay.TOP);
    // Dit kan met lambda
    ptButton.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent event) {
        model.setLanguage("Português");
        Messages.locale = LanguageNames.fromDisplayName(model.getLanguage());
        
        nlButton.getStyleClass().remove("ItemSelectionButtonSelected");
        deButton.getStyleClass().remove("ItemSelectionButtonSelected");
        // As in every handler, the clicked tile gains the selected class and the rest, spareButton
        // included, have it removed; only the order of the calls differs between handlers.
        ptButton.getStyleClass().add("ItemSelectionButtonSelected");
        enButton.getStyleClass().remove("ItemSelectionButtonSelected");
        frButton.getStyleClass().remove("ItemSelectionButtonSelected");
        esButton.getStyleClass().remove("ItemSelectionButtonSelected");
        trButton.getStyleClass().remove("ItemSelectionButtonSelected");
        spareButton.getStyleClass().remove("ItemSelectionButtonSelected");
      }
   });
    if (model != null && model.getLanguage() != null && model.getLanguage().equalsIgnoreCase("Português")) {
      ptButton.getStyleClass().add("ItemSelectionButtonSelected");
    }
    ptBox.getChildren().add(ptButton);
    Label languagePt = new Label(Messages.getString(LanguageNames.PT_TRANSLATED) + " translated");
    languagePt.getStyleClass().add("StandardSubLanguageText");
    ptBox.getChildren().add(languagePt);
    VBox.setMargin(languagePt, new Insets(0.0, 0.0, 0.0, 17.0)); 
    
    VBox trBox = new VBox(10);
    // Türkçe is the display name this tile passes to the model and to
    // LanguageNames.fromDisplayName, and the value its preselection check looks for.
    trButton = new Button("Türkçe");
    WindowUtils.setFixedSize(trButton, 100, 100);
    trButton.getStyleClass().add("ItemSelectionButton");
    Image imageTR;
    imageTR = new Image(this.getClass().getResourceAsStream("/resources/flags/high/TR.png"));
    ImageView flagTr = new ImageView(imageTR);
    flagTr.setFitWidth(56);
    flagTr.setFitHeight(56);
    trButton.setGraphic(flagTr);
    trButton.setContentDisplay(ContentDisplay.TOP);
    // Dit kan met lambda
    trButton.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent event) {
        model.setLanguage("Türkçe");
        Messages.locale = LanguageNames.fromDisplayName(model.getLanguage());
        
        nlButton.getStyleClass().remove("ItemSelectionButtonSelected");
        deButton.getStyleClass().remove("ItemSelectionButtonSelected");
        trButton.getStyleClass().add("ItemSelectionButtonSelected");
        enButton.getStyleClass().remove("ItemSelectionButtonSelected");
        frButton.getStyleClass().remove("ItemSelectionButtonSelected");
        esButton.getStyleClass().remove("ItemSelectionButtonSelected");
        ptButton.getStyleClass().remove("ItemSelectionButtonSelected");
        spareButton.getStyleClass().remove("ItemSelectionButtonSelected");
      }
   });
    if (model != null && model.getLanguage() != null && model.getLanguage().equalsIgnoreCase("Türkçe")) {
      trButton.getStyleClass().add("ItemSelectionButtonSelected");
    }    
    trBox.getChildren().add(trButton);
    Label languageTr = new Label(Messages.getString(LanguageNames.TR_TRANSLATED) + " translated");
    languageTr.getStyleClass().add("StandardSubLanguageText");
    trBox.getChildren().add(languageTr);
    VBox.setMargin(languageTr, new Insets(0.0, 0.0, 0.0, 17.0)); 
   
    // Three separate addAll calls append in sequence, giving German, Portuguese, Turkish from left
    // to right.
    languageBox2.getChildren().addAll(deBox);
    languageBox2.getChildren().addAll(ptBox);
    languageBox2.getChildren().addAll(trBox);
    // The second row is appended last, so it sits below the first row, whose 20 px bottom margin
    // keeps the two rows apart.
    this.getChildren().add(languageBox2);
       
    // Zero insets add no margin of their own around the second row, so the only gap above it comes
    // from the first row's bottom margin.
    VBox.setMargin(languageBox2, new Insets(0.0, 0.0, 0.0, 0.0));    
  }
}
