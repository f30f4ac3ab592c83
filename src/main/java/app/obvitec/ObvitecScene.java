/*
 * Models one scene and its items, read from a JSON-RPC result or from an upper-case legacy
 * message. fromJson turns each entry of the nodes array into a SceneItem kept in the live list
 * that getItems hands out. toJson writes only the four string fields and leaves the items out.
 */
package app.obvitec;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ObvitecScene
{
  private String resourceId;
  private String type;
  private String name;
  private String id;
  /**
   * Filled only by fromJson. SceneManager walks this list directly and changes the visibility of
   * its items in place.
   */
  private ArrayList<SceneItem> items = new ArrayList();

  public static ObvitecScene fromJson(JSONObject json)
  {
    ObvitecScene scene = new ObvitecScene();
    if (json.has("resourceId")) scene.resourceId = json.getString("resourceId");
    if (json.has("_type")) scene.type = json.getString("_type");
    if (json.has("name")) scene.name = json.getString("name");
    if (json.has("id")) scene.id = json.getString("id");
    if (json.has("nodes")) {
      JSONArray nodes = json.getJSONArray("nodes");
      for (int x = 0; x < nodes.length(); x++) {
        SceneItem item = SceneItem.fromJson(nodes.getJSONObject(x));
        scene.items.add(item);
      }
    }
    return scene;
  }

  public final JSONObject toJson() {
    JSONObject json = new JSONObject();
    json.put("resourceId", this.resourceId);
    json.put("_type", this.type);
    json.put("name", this.name);
    json.put("id", this.id);
    return json;
  }

  public final String toString()
  {
    return this.name;
  }

  public final String getId() {
    return this.id;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final String getResourceId() {
    return this.resourceId;
  }

  public final String getName() {
    return this.name;
  }

  public final void setName(String name) {
    this.name = name;
  }
  public final ArrayList<SceneItem> getItems() {
    return this.items;
  }

  /**
   * Reads only FULL_RESOURCE_ID, NAME and ID, so the type stays null and the item list stays
   * empty.
   */
  public static ObvitecScene fromLegacyJson(String message)
  {
    JSONObject json = new JSONObject(message);
    ObvitecScene newScene = new ObvitecScene();
    if (json.has("FULL_RESOURCE_ID")) {
      newScene.resourceId = json.getString("FULL_RESOURCE_ID");
    }
    if (json.has("NAME")) {
      newScene.name = json.getString("NAME");
    }
    if (json.has("ID")) {
      newScene.id = json.getString("ID");
    }

    return newScene;
  }

  /**
   * Returns the first item whose name matches ignoring case, or null when none does.
   */
  public final SceneItem getSceneItemByName(String name) {
    Iterator itemIterator = this.items.iterator(); while (itemIterator.hasNext()) { SceneItem sceneItem = (SceneItem)itemIterator.next();
      if (sceneItem.getName().equalsIgnoreCase(name)) return sceneItem; }
    return null;
  }
}
