/*
 * Defines an upgrade with nine edge and border options and turns their stored setting values into
 * JavaFX CSS strings. The constructor registers each option with its setting keys, and the two
 * static builders read those same keys back. buildBorderCss takes a live Option and handles ids 1,
 * 2, 3, 7 and 8. buildOptionCss takes an option saved as JSON and handles ids 5, 6 and 9. Most
 * sizes are a percentage of the smaller of two given dimensions, and an id with no matching case
 * yields an empty string.
 */
package app.upgrades;

import app.frames.Messages;
import app.upgrades.AlertOptions;
import app.upgrades.Option;
import app.upgrades.Setting;
import app.upgrades.Upgrade;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Upgrade with id 101 whose option list is rebuilt in the constructor; the CSS builders are static
 * and need no instance.
 */
public final class EdgeGraphicsUpgrade extends Upgrade {

    public EdgeGraphicsUpgrade(){
        // Empties the option list held by the superclass so that only the nine options added below
        // exist, each with a distinct id that the builders switch on.
        options.clear();

        // Option ids here must match the case labels in buildBorderCss and buildOptionCss, and the
        // setting keys (kT, kC, kM and so on) are the names those builders look up, so renaming a
        // key here without changing the lookups makes the builders fall back to their defaults.
        Option squareBorder = new Option(1, "Square Border", 1);
        squareBorder.addSetting(new Setting("kT", "int", "Border Thickness", 1, 20));
        squareBorder.addSetting(new Setting("kC", "color", "Border Color"));
        squareBorder.addSetting(new Setting("kM", "int", "Outer Margin", 0, 20));
        options.add(squareBorder);

        // Same three settings as option 1 plus kR; buildBorderCss handles ids 1 and 2 in one
        // branch, and option 1, having no kR, reads roundness as the default 0.
        Option roundedBorder = new Option(2, "Rounded Border", 1);
        roundedBorder.addSetting(new Setting("kT", "int", "Border Thickness", 1, 20));
        roundedBorder.addSetting(new Setting("kC", "color", "Border Color"));
        roundedBorder.addSetting(new Setting("kM", "int", "Outer Margin", 0, 20));
        roundedBorder.addSetting(new Setting("kR", "int", "Border Roundness", 1, 40));
        options.add(roundedBorder);

        // Takes no roundness setting because buildBorderCss gives id 3 a fixed radius.
        Option maxRoundedBorder = new Option(3, "Max Rounded Border", 1);
        maxRoundedBorder.addSetting(new Setting("kT", "int", "Border Thickness", 1, 20));
        maxRoundedBorder.addSetting(new Setting("kC", "color", "Border Color"));
        maxRoundedBorder.addSetting(new Setting("kM", "int", "Outer Margin", 0, 20));
        options.add(maxRoundedBorder);


        Option labelBackground = new Option(4, "Label Line Background", 1);
        labelBackground.addSetting(new Setting("kC", "color", "Label Color"));
        options.add(labelBackground);

        // The choice strings must equal the case labels in buildOptionCss exactly, including
        // spacing and the ampersand, or no border width or style is emitted.
        Option colorRowsOrColumns = new Option(5, "Color Rows or Colums", 2);
        ArrayList<String> rowOrColumnChoices = new ArrayList<String>();
        rowOrColumnChoices.add("Rows Bottom");
        rowOrColumnChoices.add("Rows Top");
        rowOrColumnChoices.add("Rows Top & Bottom");
        rowOrColumnChoices.add("Columns Left");
        rowOrColumnChoices.add("Columns Right");
        rowOrColumnChoices.add("Columns Left & Right");
        colorRowsOrColumns.addSetting(new Setting("kRC", "choice", "Color Row or Columm:", rowOrColumnChoices, "Rows Bottom"));
        // buildOptionCss treats this count as a width in base-size units, scaled to the current
        // page.
        colorRowsOrColumns.addSetting(new Setting("kCC", "int", "Row or Column count", 0, 20));
        colorRowsOrColumns.addSetting(new Setting("kBC", "color", "Color"));
        options.add(colorRowsOrColumns);

        // Read by buildBorderWidthCss, which applies kBS as one width on all four sides.
        Option pageBorder = new Option(6, "Page Border", 2);
        pageBorder.addSetting(new Setting("kBS", "int", "Border size", 0, 20));
        pageBorder.addSetting(new Setting("kBC", "color", "Color"));
        options.add(pageBorder);


        Option circleBorder = new Option(7, "Circle Border", 1);
        circleBorder.addSetting(new Setting("kT", "int", "Border Thickness", 1, 20));
        circleBorder.addSetting(new Setting("kC", "color", "Border Color"));
        circleBorder.addSetting(new Setting("kM", "int", "Outer Margin", 0, 20));
        options.add(circleBorder);


        // One list serves the side setting of both option 8 and option 9; its strings are the
        // labels matched in the single-side switches.
        ArrayList<String> sideChoices = new ArrayList<String>();
        sideChoices.add("Left");
        sideChoices.add("Right");
        sideChoices.add("Top");
        sideChoices.add("Bottom");

        Option singleSidedBorder = new Option(8, "Single Sided Border", 1);
        singleSidedBorder.addSetting(new Setting("kT", "int", "Border Thickness", 1, 20));
        singleSidedBorder.addSetting(new Setting("kC", "color", "Border Color"));
        // Default side Bottom matches the fallback buildBorderCss uses when kO is absent.
        singleSidedBorder.addSetting(new Setting("kO", "choice", "Side:", sideChoices, "Bottom"));
        singleSidedBorder.addSetting(new Setting("kM", "int", "Outer Margin", 0, 20));
        options.add(singleSidedBorder);

        Option pageSideBorder = new Option(9, "Single Side Border", 2);
        // Default side Top matches the fallback in buildSingleSideCss, and the size range reaches
        // 50 here rather than 20.
        pageSideBorder.addSetting(new Setting("kO", "choice", "Side", sideChoices, "Top"));
        pageSideBorder.addSetting(new Setting("kBS", "int", "Size", 0, 50));
        pageSideBorder.addSetting(new Setting("kBC", "color", "Color"));
        options.add(pageSideBorder);
    }

    @Override
    public final String getName() {
        return "Edges Graphics Upgrade";
    }

    @Override
    public final int getId() {
        return 101;
    }

    /**
     * Returns a new instance, so it starts with the option list built in the constructor rather
     * than this instance's values.
     */
    @Override
    public final Upgrade createUpgrade(){
        return new EdgeGraphicsUpgrade();
    }

    /**
     * Builds CSS for a border option whose settings live in an Option object. width and height
     * give the box being styled, and thickness, roundness and margin are percentages of the
     * smaller one. startColor and endColor feed a background gradient whose direction
     * bgGradientIndex picks, unless excludeBackground is set. roundedCornerRadius is used only by
     * the circle option, id 7. A null option, or an id with no case, gives an empty string.
     */
    public static String buildBorderCss(Option borderOption, int width, int height, String startColor, String endColor, int bgGradientIndex, boolean excludeBackground, double roundedCornerRadius){
        String borderCss = "";
        if(borderOption == null) return borderCss;

        switch (borderOption.getId()) {
            // Ids 1 and 2 share this branch; with width 400, height 300, kT 2 and kR 10 the
            // smaller side is 300, so the border width is 6 and the radius 30.
            case 1, 2 -> {
                String bgCss = "";
                if(!excludeBackground){
                    // Index 2 runs the gradient left to right and 3 runs it corner to corner; any
                    // other value, including 0 or 1, runs it top to bottom.
                    if (bgGradientIndex == 2) {
                        bgCss = new StringBuilder()
                                .append("-fx-background-color: linear-gradient(from 0% 0% to 100% 0%, ")
                                .append(startColor)
                                .append(", ").append(endColor)
                                .append(");")
                                .toString();
                    }
                    else if (bgGradientIndex == 3) {
                        bgCss = new StringBuilder()
                                .append("-fx-background-color: linear-gradient(from 0% 0% to 100% 100%, ")
                                .append(startColor)
                                .append(", ").append(endColor)
                                .append(");")
                                .toString();
                    }
                    else {
                        bgCss = new StringBuilder()
                                .append("-fx-background-color: linear-gradient(from 0% 0% to 0% 100%, ")
                                .append(startColor)
                                .append(", ").append(endColor)
                                .append(");")
                                .toString();
                    }
                }

                int borderThickness = borderOption.getInt("kT", 1);
                // The colour falls back to white when kC is absent.
                String borderColorHex = borderOption.getString("kC", "#ffffff");
                int borderRoundness = borderOption.getInt("kR", 0);
                int minDim = Math.min(width, height);
                // The int cast truncates toward zero, so a small box or a low setting can give 0.
                int br = (int) (minDim * 0.01F * borderRoundness);
                int border_width = (int) (minDim * 0.01F * borderThickness);
                // With the 400 by 300 example this yields border radius 30, background radius 32
                // and width 6. The width is raised to at least 1, so a truncated 0 still draws a
                // line.
                borderCss = new StringBuilder()
                        .append(bgCss)
                        .append("-fx-border-radius: ").append(br).append(";")
                        .append("-fx-background-radius: ").append(br + 2).append(";")
                        .append("-fx-border-color: ").append(borderColorHex).append(";")
                        .append("-fx-border-width: ").append(Math.max(border_width, 1)).append(";").toString();
            }
            // Circle option: the size comes from roundedCornerRadius minus the outer margin, and
            // pref, min and max width are all set to the diameter, so the box keeps that exact
            // width.
            case 7 -> {
                String bgCss = "";
                if(!excludeBackground){
                    if (bgGradientIndex == 2) {
                        bgCss = new StringBuilder()
                                .append("-fx-background-color: linear-gradient(from 0% 0% to 100% 0%, ")
                                .append(startColor)
                                .append(", ").append(endColor)
                                .append(");")
                                .toString();
                    }
                    else if (bgGradientIndex == 3) {
                        bgCss = new StringBuilder()
                                .append("-fx-background-color: linear-gradient(from 0% 0% to 100% 100%, ")
                                .append(startColor)
                                .append(", ").append(endColor)
                                .append(");")
                                .toString();
                    }
                    else {
                        bgCss = new StringBuilder()
                                .append("-fx-background-color: linear-gradient(from 0% 0% to 0% 100%, ")
                                .append(startColor)
                                .append(", ").append(endColor)
                                .append(");")
                                .toString();
                    }
                }

                int borderThickness = borderOption.getInt("kT", 1);
                int minDim = Math.min(width, height);
                // Unlike ids 1 to 3, this width is not raised to at least 1, so a thin setting on
                // a small box gives 0.
                int border_width = (int) (minDim * 0.01F * borderThickness);

                int outer_margin = borderOption.getInt("kM", 0);
                int margin_w = (int) (Math.min(width, height) * 0.01F * outer_margin);

                // With radius 100, a smaller side of 300 and kM 5, the margin is 15, radWidth is
                // 85 and the width is 170.0. A margin larger than the radius makes these values
                // negative.
                double radWidth = roundedCornerRadius - margin_w;

                borderCss = new StringBuilder()
                        .append(bgCss)
                        .append("-fx-pref-width: ").append(radWidth * 2.0).append(";")
                        .append("-fx-min-width: ").append(radWidth * 2.0).append(";")
                        .append("-fx-max-width: ").append(radWidth * 2.0).append(";")
                        .append("-fx-border-radius: ").append(radWidth).append(";")
                        .append("-fx-background-radius: ").append(radWidth).append(";")
                        .append("-fx-border-color: ").append(borderOption.getString("kC", "#ffffff")).append(";")
                        .append("-fx-border-width: ").append(border_width).append(";")
                        .toString();

            }
            // Single-sided border: only the side named by kO gets a solid style and a width, and
            // the other three get none and 0.
            case 8 -> {
                String css = "";

                if(!excludeBackground){
                    if (bgGradientIndex == 2) {
                        css = new StringBuilder()
                                .append("-fx-background-color: linear-gradient(from 0% 0% to 100% 0%, ")
                                .append(startColor)
                                .append(", ").append(endColor)
                                .append(");")
                                .toString();
                    }
                    else if (bgGradientIndex == 3) {
                        css = new StringBuilder()
                                .append("-fx-background-color: linear-gradient(from 0% 0% to 100% 100%, ")
                                .append(startColor)
                                .append(", ").append(endColor)
                                .append(");")
                                .toString();
                    }
                    else {
                        css = new StringBuilder()
                                .append("-fx-background-color: linear-gradient(from 0% 0% to 0% 100%, ")
                                .append(startColor)
                                .append(", ").append(endColor)
                                .append(");")
                                .toString();
                    }
                }

                int borderThickness = borderOption.getInt("kT", 1);

                String side = borderOption.getString("kO", "Bottom");

                // Computed from the smaller side like the other options, but with no minimum of 1.
                int border_width = (int) (Math.min(width, height) * 0.01F * borderThickness);

                // the outer margin is read but not applied to single sided borders
                int outer_margin = borderOption.getInt("kM", 0);
                int margin_w = (int) (Math.min(width, height) * 0.01F * outer_margin);

                String borderColorHex = borderOption.getString("kC", "#ffffff");

                // A kO value outside the four labels matches no case, leaving only the background
                // and colour with no width or style.
                switch(side) {
                    case "Left" -> {
                        css += ("-fx-border-style: none none none solid;");
                        css += "-fx-border-width: 0 0 0 " + border_width + ";";
                    }
                    case "Right" -> {
                        css += ("-fx-border-style: none solid none none;");
                        css += "-fx-border-width: 0 " + border_width + " 0 0;";
                    }
                    case "Top" -> {
                        css += ("-fx-border-style: solid none none none;");
                        css += "-fx-border-width: " + border_width + " 0 0 0;";
                    }
                    case "Bottom" -> {
                        css += ("-fx-border-style: none none solid none;");
                        css += "-fx-border-width: 0 0 " + border_width + " 0;";
                    }
                }

                borderCss = new StringBuilder()
                        .append(css)
                        .append("-fx-border-color: ").append(borderColorHex).append(";")
                        .toString();
            }
            // Max rounded: the radius is the fixed string 500 whatever the box size, while
            // thickness is scaled as for ids 1 and 2.
            case 3 -> {
                String bgCss = "";

                if(!excludeBackground){
                    if (bgGradientIndex == 2) {
                        bgCss = new StringBuilder()
                                .append("-fx-background-color: linear-gradient(from 0% 0% to 100% 0%, ")
                                .append(startColor)
                                .append(", ").append(endColor)
                                .append(");")
                                .toString();
                    }
                    else if (bgGradientIndex == 3) {
                        bgCss = new StringBuilder()
                                .append("-fx-background-color: linear-gradient(from 0% 0% to 100% 100%, ")
                                .append(startColor)
                                .append(", ").append(endColor)
                                .append(");")
                                .toString();
                    }
                    else {
                        bgCss = new StringBuilder()
                                .append("-fx-background-color: linear-gradient(from 0% 0% to 0% 100%, ")
                                .append(startColor)
                                .append(", ").append(endColor)
                                .append(");")
                                .toString();
                    }
                }

                int borderThickness = borderOption.getInt("kT", 1);
                int minDim = Math.min(width, height);
                int border_width = (int) (minDim * 0.01F * borderThickness);

                String br = "500";
                borderCss = new StringBuilder()
                        .append(bgCss)
                        .append("-fx-border-radius: ").append(br).append(";")
                        .append("-fx-background-radius: ").append(br).append(";")
                        .append("-fx-border-color: ").append(borderOption.getString("kC", "#ffffff")).append(";")
                        .append("-fx-border-width: ").append(Math.max(border_width, 1)).append(";").toString();
            }
        }
        return borderCss;
    }

    /**
     * Builds CSS for an option stored as JSON with an optionId and a data.array of key objects.
     * Ids 6 and 9 are sized from the base dimensions only, while id 5 scales its count by the
     * ratio of base to current page size. A missing optionId reads as 0 and yields an empty
     * string, and a missing data or array key makes org.json throw a JSONException.
     */
    public static String buildOptionCss(JSONObject optionJSON, float currentPageWidth, float currentPageHeight, float baseWidth, float baseHeight){
        String css = "";

        int optionId = optionJSON.optInt("optionId");

        switch (optionId) {
            case 6 -> {
                css = buildBorderWidthCss(optionJSON, baseWidth, baseHeight);
            }
            case 9 -> {
                css = buildSingleSideCss(optionJSON, baseWidth, baseHeight);
            }
            case 5 -> {
                int colCnt = 1;
                String rowOrColumnColor  = "#ffffff";
                JSONArray dataJSONArray;
                String side = "Columns Right";
                // Entries are scanned in order, so a key appearing twice takes its later value.
                // Absent keys keep the defaults above, including Columns Right for the side rather
                // than the setting's own default of Rows Bottom.
                dataJSONArray = optionJSON.getJSONObject("data").getJSONArray("array");

                for (int j = 0; j < dataJSONArray.length(); ++j) {
                    JSONObject obj = dataJSONArray.getJSONObject(j);
                    if (obj.has("kRC")){
                        side = obj.getString("kRC");
                    }
                    if (obj.has("kCC")){
                        colCnt = obj.getInt("kCC");
                    }
                    if (obj.has("kBC")){
                        rowOrColumnColor = obj.getString("kBC");
                        // Drops the first three characters of the stored colour and appends FF as
                        // the alpha byte; a stored value shorter than three characters throws.
                        rowOrColumnColor = "#" + rowOrColumnColor.substring(3) + "FF";
                    }
                }

                // scale factors from the current page size to the base size
                float xPercentage = baseWidth / currentPageWidth;
                // With base width 800 and current width 400 the factor is 2.0, so a count of 10
                // gives a width of 20.0. A current size of 0 makes the factor infinite or NaN.
                float yPercentage = baseHeight / currentPageHeight;

                // The colour is added before the side switch, so an unmatched side still yields a
                // border colour with no width or style.
                css += "-fx-border-color: " + rowOrColumnColor + ";";
                switch(side) {
                    case "Columns Left" -> {
                        // The count is capped by the current page width (height for rows) before
                        // scaling, and the two-sided choices repeat the same width on both sides.
                        css += "-fx-border-width: 0 0 0 " + xPercentage * Math.min(colCnt, currentPageWidth) + ";";
                        css += "-fx-border-style: none none none solid;";
                    }
                    case "Columns Left & Right" -> {
                        css += "-fx-border-width: 0 " + xPercentage * Math.min(colCnt, currentPageWidth) + " 0 " + xPercentage * Math.min(colCnt, currentPageWidth) + ";";
                        css += "-fx-border-style: none solid none solid;";
                    }
                    case "Columns Right" -> {
                        css += "-fx-border-width: 0 " + xPercentage * Math.min(colCnt, currentPageWidth) + " 0 0;";
                        css += "-fx-border-style: none solid none none;";
                    }
                    case "Rows Top" -> {
                        css += "-fx-border-width: " + yPercentage * Math.min(colCnt, currentPageHeight) + " 0 0 0;";
                        css += "-fx-border-style: solid none none none;";
                    }
                    case "Rows Top & Bottom" -> {
                        css += "-fx-border-width: " + yPercentage * Math.min(colCnt, currentPageHeight) + " 0 " + yPercentage * Math.min(colCnt, currentPageHeight) + " 0;";
                        css += "-fx-border-style: solid none solid none;";
                    }
                    case "Rows Bottom" -> {
                        css += "-fx-border-width: 0 0 " + yPercentage * Math.min(colCnt, currentPageHeight) + " 0;";
                        css += "-fx-border-style: none none solid none;";
                    }
                }
            }
        }

        return css;
    }

    /**
     * Emits a one-sided border for option 9. The width is kBS percent of the smaller base
     * dimension, truncated: base 800 by 600 with kBS 10 gives 60. Without kBS the width stays 1,
     * but kBS 0 gives 0.
     */
    private static String buildSingleSideCss(JSONObject dataGroup, float width, float height){
        JSONArray dataJSONArray;

        String css = "";
        String side = "Top";

        float onePercent = 0.01F * Math.min(width, height);
        int borderWidth = 1;


        String colorHex  = "#ffffff";

        dataJSONArray = dataGroup.getJSONObject("data").getJSONArray("array");

        for (int j = 0; j < dataJSONArray.length(); ++j) {
            JSONObject obj = dataJSONArray.getJSONObject(j);
            if (obj.has("kBS")){
                int size = obj.getInt("kBS");
                borderWidth = (int) (size * onePercent);
            }
            if (obj.has("kBC")){
                colorHex = obj.getString("kBC");
                // Same colour conversion as in buildOptionCss, with the same three-character
                // minimum.
                colorHex = "#" + colorHex.substring(3) + "FF";
            }
            if (obj.has("kO")){
                side = obj.getString("kO");
            }
        }

        // An unknown side emits no style or width, only the colour appended after the switch.
        switch(side) {
            case "Left" -> {
                css += ("-fx-border-style: none none none solid;");
                css += "-fx-border-width: 0 0 0 " + borderWidth + ";";
            }
            case "Right" -> {
                css += ("-fx-border-style: none solid none none;");
                css += "-fx-border-width: 0 " + borderWidth + " 0 0;";
            }
            case "Top" -> {
                css += ("-fx-border-style: solid none none none;");
                css += "-fx-border-width: " + borderWidth + " 0 0 0;";
            }
            case "Bottom" -> {
                css += ("-fx-border-style: none none solid none;");
                css += "-fx-border-width: 0 0 " + borderWidth + " 0;";
            }
        }
        css += "-fx-border-color: " + colorHex + ";";

        return css;
    }

    /**
     * Emits a uniform border for option 6 on all four sides, with width and colour derived as in
     * buildSingleSideCss; a missing kBS keeps width 1, while kBS 0 gives 0.
     */
    private static String buildBorderWidthCss(JSONObject dataGroup, float width, float height){
        JSONArray dataJSONArray;

        String css = "";

        float onePercent = 0.01F * Math.min(width, height);
        int borderWidth = 1;


        String colorHex  = "#ffffff";

        dataJSONArray = dataGroup.getJSONObject("data").getJSONArray("array");

        for (int j = 0; j < dataJSONArray.length(); ++j) {
            JSONObject obj = dataJSONArray.getJSONObject(j);
            if (obj.has("kBS")){
                int size = obj.getInt("kBS");
                borderWidth = (int) (size * onePercent);
            }
            if (obj.has("kBC")){
                colorHex = obj.getString("kBC");
                colorHex = "#" + colorHex.substring(3) + "FF";
            }
        }

        css += "-fx-border-color: " + colorHex + ";";
        css += "-fx-border-width: " + borderWidth + ";";

        return css;
    }

    /**
     * Promo data for the purchase alert, passing this upgrade's id 101 and -1 as the second value,
     * with title and text looked up from the message bundle.
     */
    @Override
    public final AlertOptions getPromoInfo(){
        return new AlertOptions(101, -1,
                Messages.getString("EdgeGraphicsUpgrade.buy_on_mobile_warning_title"),
                Messages.getString("EdgeGraphicsUpgrade.buy_on_mobile_warning_text"),
                "/resources/promo_page_edge_gu.png",
                "https://www.upgrades.example/faq.php?faqId=what-is-the-edge-graphics-upgrade");
    }
}
