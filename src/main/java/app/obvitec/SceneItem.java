/*
 * Holds one scene node parsed from JSON: ids, name, node type and a visibility flag. SceneManager
 * updates that flag in place when item events arrive. Missing keys leave the strings null and
 * visible false.
 */
package app.obvitec;

import org.json.JSONObject;

public final class SceneItem
{
  private String resourceId;
  private String name;
  private String id;
  /**
   * Separate from id. SceneManager.setSceneItemVisibility matches on this field, while visibility
   * states are keyed by id.
   */
  private String sceneItemId;
  private String sceneNodeType;
  private boolean visible;

  public static SceneItem fromJson(JSONObject json)
  {
    SceneItem i = new SceneItem();
    if (json.has("resourceId")) i.resourceId = json.getString("resourceId");
    // type and source id are read but not kept
    if (json.has("_type")) json.getString("_type");
    if (json.has("name")) i.name = json.getString("name");
    if (json.has("id")) i.id = json.getString("id");
    if (json.has("sourceId")) json.getString("sourceId");
    if (json.has("sceneItemId")) i.sceneItemId = json.getString("sceneItemId");
    if (json.has("sceneNodeType")) i.sceneNodeType = json.getString("sceneNodeType");
    // getBoolean accepts a JSON boolean or the strings true and false, and throws on any other
    // value.
    if (json.has("visible")) i.visible = json.getBoolean("visible");
    return i;
  }

  public final String getSceneItemId() {
    return this.sceneItemId;
  }

  public final String getSceneNodeType() {
    return this.sceneNodeType;
  }

  public final String getId() {
    return this.id;
  }

  public final String getResourceId() {
    return this.resourceId;
  }

  public final String getName() {
    return this.name;
  }

  public final boolean isVisible() {
    return this.visible;
  }

  public final void setVisible(boolean visible) {
    this.visible = visible;
  }
}
