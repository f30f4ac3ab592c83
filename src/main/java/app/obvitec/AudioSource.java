/*
 * Holds one audio source read from a JSON-RPC result or from an upper-case legacy message, and can
 * write its four string fields back to JSON. Absent keys leave fields null, so toString and
 * getName can return null.
 */
package app.obvitec;

import org.json.JSONObject;

public final class AudioSource
{
  private String resourceId;
  private String type;
  private String name;
  private String id;

  public static AudioSource fromJson(JSONObject json)
  {
    AudioSource as = new AudioSource();
    if (json.has("resourceId")) as.resourceId = json.getString("resourceId");
    if (json.has("_type")) as.type = json.getString("_type");
    if (json.has("name")) as.name = json.getString("name");
    if (json.has("id")) as.id = json.getString("id");
    return as;
  }

  public final String toString()
  {
    return this.name;
  }

  public final JSONObject toJson() {
    JSONObject json = new JSONObject();
    json.put("resourceId", this.resourceId);
    json.put("_type", this.type);
    json.put("name", this.name);
    json.put("id", this.id);
    return json;
  }

  public final String getResourceId() {
    return this.resourceId;
  }

  public final String getName() {
    return this.name;
  }

  /**
   * Parses the raw string itself and reads only the upper-case keys, so the type stays null. A
   * malformed string makes the JSONObject constructor throw.
   */
  public static AudioSource fromLegacyJson(String message)
  {
    JSONObject json = new JSONObject(message);
    AudioSource newSource = new AudioSource();
    if (json.has("FULL_RESOURCE_ID")) {
      newSource.resourceId = json.getString("FULL_RESOURCE_ID");
    }
    if (json.has("NAME")) {
      newSource.name = json.getString("NAME");
    }
    if (json.has("ID")) {
      newSource.id = json.getString("ID");
    }

    return newSource;
  }
}
