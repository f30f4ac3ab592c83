/*
 * Parses one JSON-RPC message and classifies it into the type string that ObvitecConnection
 * dispatches on. The type is the result object's _type, a synthesized streaming-state type, RESULT
 * for a boolean or null result, or ERROR otherwise. The accessors then read fields from the result
 * object and return an empty string or false when anything is missing.
 */
package app.obvitec;

import org.json.JSONObject;

/**
 * Wraps obvitec responses, types that I care about and possibly the data pertaining to those types.
 */
public final class RpcResponse extends JSONObject {
  /**
   * Stays 0 when the id is missing or JSON null. getInt throws if the id is not numeric.
   */
  private long id = 0;
  private String type = "ERROR";
  private String resourceId = "";
  /**
   * Set only when result is an object. Every accessor checks it before calling getJSONObject on
   * result.
   */
  private boolean hasResultObject = false;
  private boolean booleanResult = false;

  /**
   * Take an incoming JSON RPC response from Obvitec and parse it into an object.
   * @param payload A properly formatted jsonrpc object from obvitec, formatted as a JSONObject.toString()
   */
  public RpcResponse(String payload) {
    super(payload);
    if (this.has("id")) {
      if (!this.isNull("id")) {
        this.id = this.getInt("id");
      }
    }
    if (this.has("result")) {
      if (this.get("result") instanceof JSONObject) {
        JSONObject result = this.getJSONObject("result");
        if (result.has("_type")) {
          this.type = result.getString("_type");
        }
        if (result.has("resourceId")) {
          this.resourceId = result.getString("resourceId");
        }
        // Overrides any _type when all three statuses are present.
        if (result.has("streamingStatus") && result.has("recordingStatus") && result.has("replayBufferStatus")) {
          this.type = "TYPE_RESULT_STREAMING_SERVICE_STATE";
        }
        this.hasResultObject = true;
      } else if (this.get("result") instanceof Boolean) {
        this.type = "RESULT";
        this.booleanResult = this.getBoolean("result");
      } else if (this.isNull("result")) {
        this.type = "RESULT";
        this.booleanResult = true;
      } else {
        // any other result has to be an array, otherwise this throws
        this.getJSONArray("result");
      }
    }
  }

  public final long getId() {
    return this.id;
  }

  public final String getType() {
    return this.type;
  }

  public final String getResourceId() {
    return this.resourceId;
  }

  public final String getData(String key) {
    if (this.hasResultObject) {
      JSONObject result = this.getJSONObject("result");
      if (result.has("data")) {
        // A string data value is returned as is and the key is ignored. Otherwise data must be an
        // object, or getJSONObject throws.
        if (result.get("data") instanceof String) {
          return result.getString("data");
        } 
        JSONObject data = result.getJSONObject("data");
        if (data.has(key)) {
          return data.getString(key);
        }
      }
    }
    return "";
  }

  public final String getResultValue(String key) {
    if (this.hasResultObject) {
      JSONObject result = this.getJSONObject("result");
      if (result.has(key)) {
        return result.getString(key);
      } 
    }
    return "";
  }

  public final boolean getResultFlag(String key) {
    if (this.hasResultObject) {
      JSONObject result = this.getJSONObject("result");
      if (result.has("data")) {
        JSONObject data = result.getJSONObject("data");
        if (data.has(key)) {
          return data.getBoolean(key);
        }
      }
    }
    return false;
  }

  public final boolean getBooleanResult() {
    return this.booleanResult;
  }
}
