/*
 * Holds a fixed, static registry of Photoshop tool ids and their display names, built once in the
 * static initializer. Tools are first placed in per-group maps that keep insertion order. These
 * maps are merged into allTools in a fixed order, together with two tools that belong to no group,
 * and then copied into sortedTools ordered by display name. The lookup by id, the lookup by label
 * and the cycling to the next tool of the same group only read this shared state. nextToolInGroup
 * walks a group's insertion order and wraps to its first tool, returning an empty string when the
 * id belongs to no group.
 */
package app.photoshop.tools;

import app.core.logging.LogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Instances compare by display name through the raw Comparable, so compareTo casts its argument
 * and throws ClassCastException for anything that is not a PhotoshopTool.
 */
public class PhotoshopTool implements Comparable {
    /**
     * Each group map's insertion order is the order nextToolInGroup cycles through; for example
     * moveGroup cycles moveTool, artboardTool, then back to moveTool. These maps are private, so
     * group membership is only visible through nextToolInGroup.
     */
    private static LinkedHashMap<String, PhotoshopTool> moveGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> marqueeGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> lassoGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> magicGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> cropGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> eyedropperGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> healingGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> brushGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> cloneGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> historyGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> eraserGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> gradientGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> blurGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> dodgeGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> penGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> typeGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> pathGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> shapeGroup = new LinkedHashMap<>();
    private static LinkedHashMap<String, PhotoshopTool> handGroup = new LinkedHashMap<>();

    /**
     * Maps every registered id to its tool, in the order the static initializer merges the groups;
     * getDisplayName looks ids up here, and the lookup is case-sensitive because it is a plain map
     * key.
     */
    public static LinkedHashMap<String, PhotoshopTool> allTools = new LinkedHashMap<>();
    /**
     * Same tools as allTools, ordered by display name; it stays null until the static initializer
     * has run, and findByLabel scans it.
     */
    public static ArrayList<PhotoshopTool> sortedTools;

    static {
        // The group maps must be filled before allTools is built below, because putAll copies only
        // the entries present at the time of the call.
        moveGroup.put("moveTool", new PhotoshopTool("moveTool", "Move Tool"));
        moveGroup.put("artboardTool", new PhotoshopTool("artboardTool", "Artboard Tool"));

        marqueeGroup.put("marqueeRectTool", new PhotoshopTool("marqueeRectTool", "Marquee Rectangle Tool"));
        marqueeGroup.put("marqueeEllipTool", new PhotoshopTool("marqueeEllipTool", "Marquee Ellipse Tool"));
        marqueeGroup.put("marqueeSingleRowTool",
                new PhotoshopTool("marqueeSingleRowTool", "Marquee Single Row Tool"));
        marqueeGroup.put("marqueeSingleColumnTool",
                new PhotoshopTool("marqueeSingleColumnTool", "Marquee Single Column Tool"));

        lassoGroup.put("lassoTool", new PhotoshopTool("lassoTool", "Lasso Tool"));
        lassoGroup.put("polySelTool", new PhotoshopTool("polySelTool", "Polygon Lasso Tool"));
        lassoGroup.put("magneticLassoTool", new PhotoshopTool("magneticLassoTool", "Magnetic Lasso Tool"));

        magicGroup.put("magicWandTool", new PhotoshopTool("magicWandTool", "Magic Wand Tool"));
        magicGroup.put("magicLassoTool", new PhotoshopTool("magicLassoTool", "Magic Lasso Tool"));
        magicGroup.put("quickSelectTool", new PhotoshopTool("quickSelectTool", "Quick Selection Tool"));

        cropGroup.put("cropTool", new PhotoshopTool("cropTool", "Crop Tool"));
        cropGroup.put("perspectiveCropTool", new PhotoshopTool("perspectiveCropTool", "Perspective Crop Tool"));
        cropGroup.put("sliceTool", new PhotoshopTool("sliceTool", "Slice Tool"));
        cropGroup.put("sliceSelectTool", new PhotoshopTool("sliceSelectTool", "Slice Select Tool"));

        eyedropperGroup.put("eyedropperTool", new PhotoshopTool("eyedropperTool", "Eye Dropper Tool"));
        eyedropperGroup.put("3DMaterialSelectTool",
                new PhotoshopTool("3DMaterialSelectTool", "3D Material Selection Tool"));
        eyedropperGroup.put("colorSamplerTool", new PhotoshopTool("colorSamplerTool", "Color Sampler Tool"));
        eyedropperGroup.put("rulerTool", new PhotoshopTool("rulerTool", "Ruler Tool"));
        eyedropperGroup.put("textAnnotTool", new PhotoshopTool("textAnnotTool", "Text Annotation Tool"));
        eyedropperGroup.put("countTool", new PhotoshopTool("countTool", "Count Tool"));

        healingGroup.put("spotHealingBrushTool", new PhotoshopTool("spotHealingBrushTool", "Spot Healing Tool"));
        healingGroup.put("magicStampTool", new PhotoshopTool("magicStampTool", "Magic Stamp Tool"));
        healingGroup.put("patchSelection", new PhotoshopTool("patchSelection", "Patch Selection Tool"));
        healingGroup.put("recomposeSelection",
                new PhotoshopTool("recomposeSelection", "Recompose Selection Tool"));
        healingGroup.put("redEyeTool", new PhotoshopTool("redEyeTool", "Red Eye Tool"));

        brushGroup.put("paintbrushTool", new PhotoshopTool("paintbrushTool", "Paintbrush Tool"));
        brushGroup.put("pencilTool", new PhotoshopTool("pencilTool", "Pencil Tool"));
        brushGroup.put("colorReplacementBrushTool", new PhotoshopTool("colorReplacementBrushTool", "Color Replacement Brush Tool"));
        brushGroup.put("wetBrushTool", new PhotoshopTool("wetBrushTool", "Wet Brush Tool"));

        cloneGroup.put("cloneStampTool", new PhotoshopTool("cloneStampTool", "Clone Stamp Tool"));
        cloneGroup.put("patternStampTool", new PhotoshopTool("patternStampTool", "Pattern Stamp Tool"));

        historyGroup.put("historyBrushTool", new PhotoshopTool("historyBrushTool", "History Brush Tool"));
        historyGroup.put("artBrushTool", new PhotoshopTool("artBrushTool", "Art History Brush Tool"));

        eraserGroup.put("eraserTool", new PhotoshopTool("eraserTool", "Eraser Tool"));
        eraserGroup.put("backgroundEraserTool", new PhotoshopTool("backgroundEraserTool", "Background Eraser Tool"));
        eraserGroup.put("magicEraserTool", new PhotoshopTool("magicEraserTool", "Magic Eraser Tool"));

        gradientGroup.put("gradientTool", new PhotoshopTool("gradientTool", "Gradient Tool"));
        gradientGroup.put("bucketTool", new PhotoshopTool("bucketTool", "Bucket Tool"));
        gradientGroup.put("3DMaterialDropTool",
                new PhotoshopTool("3DMaterialDropTool", "3D Material Drop Tool"));

        blurGroup.put("blurTool", new PhotoshopTool("blurTool", "Blur Tool"));
        blurGroup.put("sharpenTool", new PhotoshopTool("sharpenTool", "Sharpen Tool"));
        blurGroup.put("smudgeTool", new PhotoshopTool("smudgeTool", "Smudge Tool"));

        dodgeGroup.put("dodgeTool", new PhotoshopTool("dodgeTool", "Dodge Tool"));
        dodgeGroup.put("burnInTool", new PhotoshopTool("burnInTool", "Burn-in Tool"));
        dodgeGroup.put("saturationTool", new PhotoshopTool("saturationTool", "Saturation Tool"));

        penGroup.put("penTool", new PhotoshopTool("penTool", "Pen Tool"));
        penGroup.put("freeformPenTool", new PhotoshopTool("freeformPenTool", "Freeform Pen Tool"));
        penGroup.put("curvaturePenTool", new PhotoshopTool("curvaturePenTool", "Curvature Pen Tool"));
        penGroup.put("addKnotTool", new PhotoshopTool("addKnotTool", "Add Knot Tool"));
        penGroup.put("deleteKnotTool", new PhotoshopTool("deleteKnotTool", "Delete Knot Tool"));
        penGroup.put("convertKnotTool", new PhotoshopTool("convertKnotTool", "Convert Knot Tool"));

        // The type group cycles horizontal text, vertical text, vertical mask, horizontal mask,
        // which is this insertion order and not alphabetical order.
        typeGroup.put("typeCreateOrEditTool", new PhotoshopTool("typeCreateOrEditTool", "Horizontal Text Tool"));
        typeGroup.put("typeVerticalCreateOrEditTool",
                new PhotoshopTool("typeVerticalCreateOrEditTool", "Vertical Text Tool"));
        typeGroup.put("typeVerticalCreateMaskTool",
                new PhotoshopTool("typeVerticalCreateMaskTool", "Mask Vertical Text Tool"));
        typeGroup.put("typeCreateMaskTool", new PhotoshopTool("typeCreateMaskTool", "Horizontal Text Mask Tool"));

        pathGroup.put("pathComponentSelectTool",
                new PhotoshopTool("pathComponentSelectTool", "Path Selection Tool"));
        pathGroup.put("directSelectTool", new PhotoshopTool("directSelectTool", "Direct Selection Tool"));

        shapeGroup.put("rectangleTool", new PhotoshopTool("rectangleTool", "Rectangle Tool"));
        shapeGroup.put("ellipseTool", new PhotoshopTool("ellipseTool", "Ellipse Tool"));
        shapeGroup.put("triangleTool", new PhotoshopTool("triangleTool", "Triangle Tool"));
        shapeGroup.put("polygonTool", new PhotoshopTool("polygonTool", "Polygon Tool"));
        shapeGroup.put("lineTool", new PhotoshopTool("lineTool", "Line Tool"));
        shapeGroup.put("customShapeTool", new PhotoshopTool("customShapeTool", "Custom Shape Tool"));

        handGroup.put("handTool", new PhotoshopTool("handTool", "Hand Tool"));
        handGroup.put("rotateTool", new PhotoshopTool("rotateTool", "Rotate Tool"));

        // add all Tool lists to the allTools list
        allTools.putAll(moveGroup);
        allTools.putAll(marqueeGroup);
        allTools.putAll(lassoGroup);
        allTools.putAll(magicGroup);
        allTools.putAll(cropGroup);
        // framedGroupTool goes only into allTools, between the crop and eyedropper tools, so it
        // has a display name but nextToolInGroup finds no group for it and returns an empty
        // string.
        allTools.put("framedGroupTool", new PhotoshopTool("framedGroupTool", "Framed Group Tool"));
        allTools.putAll(eyedropperGroup);
        allTools.putAll(healingGroup);
        allTools.putAll(brushGroup);
        allTools.putAll(cloneGroup);
        allTools.putAll(historyGroup);
        allTools.putAll(eraserGroup);
        allTools.putAll(gradientGroup);
        allTools.putAll(blurGroup);
        allTools.putAll(dodgeGroup);
        allTools.putAll(penGroup);
        allTools.putAll(typeGroup);
        allTools.putAll(pathGroup);
        allTools.putAll(shapeGroup);
        allTools.putAll(handGroup);

        // zoomTool is likewise in no group map, so it can be looked up by id or label but cannot
        // be cycled.
        allTools.put("zoomTool", new PhotoshopTool("zoomTool", "Zoom Tool"));

        // Built from allTools.values() only after every put above, so it holds every registered
        // tool. Collections.sort uses compareTo, which is case-sensitive String order of display
        // names; this places "3D Material Drop Tool" before "Add Knot Tool" because '3' sorts
        // before 'A'.
        sortedTools = new ArrayList<>();
        sortedTools.addAll(allTools.values());
        Collections.sort(sortedTools);
    }

    /**
     * Both fields are set once by the constructor and have no setters, so a tool's id and name do
     * not change after the registry is built.
     */
    private String toolId = "";
    private String displayName = "";

    /**
     * Private, so the registry built in the static initializer is the only source of instances.
     */
    private PhotoshopTool(String id, String displayName) {
        this.toolId = id;
        this.displayName = displayName;
    }

    /**
     * Resolves an id through allTools. An unknown id, including null, is logged as a source error
     * and yields the fixed text "Unknown Tool" instead of null.
     */
    public static String getDisplayName(String id) {
        PhotoshopTool tool = allTools.get(id);
        if (tool != null) {
            return tool.displayName;
        } else {
            LogManager.getInstance().logSourceError("Photoshop",
                    "Tried to use an unknown Tool with id: " + id);
            return "Unknown Tool";
        }
    }

    /**
     * Linear scan in display-name order that compares while ignoring case, so "move tool" returns
     * the Move Tool entry. Returns null when no display name matches; a null label never matches
     * because equalsIgnoreCase returns false for null.
     */
    public static PhotoshopTool findByLabel(String label) {
        for (PhotoshopTool tool : sortedTools) {
            if (tool.displayName.equalsIgnoreCase(label)) {
                return tool;
            }
        }
        return null;
    }

    /**
     * Returns the id that follows toolId in its group's insertion order, wrapping to the group's
     * first id after the last one. For example "lassoTool" gives "polySelTool" and
     * "magneticLassoTool" wraps to "lassoTool". CycleToolGroupAction treats the empty-string
     * result as nothing to cycle to.
     */
    public static String nextToolInGroup(String toolId) {
        // find the tool group that contains the current tool
        LinkedHashMap<String, PhotoshopTool> group = null;
        // Group lookup uses containsKey, which is case-sensitive, so an id that differs only in
        // case finds no group and falls through to the error path, even though the loop below
        // compares ignoring case.
        if (moveGroup.containsKey(toolId)) {
            group = moveGroup;
        } else if (marqueeGroup.containsKey(toolId)) {
            group = marqueeGroup;
        } else if (lassoGroup.containsKey(toolId)) {
            group = lassoGroup;
        } else if (magicGroup.containsKey(toolId)) {
            group = magicGroup;
        } else if (cropGroup.containsKey(toolId)) {
            group = cropGroup;
        } else if (eyedropperGroup.containsKey(toolId)) {
            group = eyedropperGroup;
        } else if (healingGroup.containsKey(toolId)) {
            group = healingGroup;
        } else if (brushGroup.containsKey(toolId)) {
            group = brushGroup;
        } else if (cloneGroup.containsKey(toolId)) {
            group = cloneGroup;
        } else if (historyGroup.containsKey(toolId)) {
            group = historyGroup;
        } else if (eraserGroup.containsKey(toolId)) {
            group = eraserGroup;
        } else if (gradientGroup.containsKey(toolId)) {
            group = gradientGroup;
        } else if (blurGroup.containsKey(toolId)) {
            group = blurGroup;
        } else if (dodgeGroup.containsKey(toolId)) {
            group = dodgeGroup;
        } else if (penGroup.containsKey(toolId)) {
            group = penGroup;
        } else if (typeGroup.containsKey(toolId)) {
            group = typeGroup;
        } else if (pathGroup.containsKey(toolId)) {
            group = pathGroup;
        } else if (shapeGroup.containsKey(toolId)) {
            group = shapeGroup;
        } else if (handGroup.containsKey(toolId)) {
            group = handGroup;
        }

        // Records the group's first id during the same loop, so the wrap-around case needs no
        // second pass over the map.
        String firstTool = "";

        if (group != null) {
            boolean found = false;
            for (Map.Entry<String, PhotoshopTool> entry : group.entrySet()) {
                String currentToolId = entry.getKey();

                // Only the first iteration sets firstTool, because every id registered in the
                // group maps is non-empty.
                if (firstTool.isEmpty()) {
                    firstTool = currentToolId;
                }

                // Checked before the match test, so the entry after the matching one is returned
                // and not the match itself.
                if (found) {
                    return currentToolId;
                }

                if (currentToolId.equalsIgnoreCase(toolId)) {
                    // Current Tool is in list so just set found to true
                    found = true;
                }
            }

            // found still being true here means the match was the group's last entry; for example
            // "rotateTool", last in handGroup, returns "handTool".
            if (found) {
                // last element is current element, return first entry then
                return firstTool;
            }
        }

        // Reached only when no group contains toolId, as for zoomTool, framedGroupTool or an
        // unknown id, because once a group is chosen its exact key always matches in the loop.
        LogManager.getInstance().logSourceError("Photoshop",
                "Could not cycle through current Tool Group: " + toolId);
        return "";
    }

    @Override
    public String toString() {
        // The display name is the text produced wherever a tool is turned into a string, such as
        // in string concatenation.
        return this.displayName;
    }

    /**
     * The id is the key under which the tool is stored in allTools and in its group map.
     */
    final public String getId() {
        return this.toolId;
    }

    @Override
    public int compareTo(Object other) {
        PhotoshopTool otherItem = (PhotoshopTool) other;
        // Only display names are compared, so two tools with equal display names would compare as
        // 0 regardless of their ids.
        return this.displayName.compareTo(otherItem.displayName);
    }
}
