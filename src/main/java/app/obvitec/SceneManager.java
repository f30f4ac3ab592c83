/*
 * Singleton that owns the connection thread and the cached scene, scene name and audio source
 * lists that the thread fills. The first getInstance call builds it, which registers it on the
 * event bus and starts the thread. On each ConnectionEstablishedEvent it sends eight requests, two
 * with fixed ids for the scene and source lists. The other methods turn user actions into
 * RpcRequests sent through the connection, or read the streaming and recording states that
 * ObvitecConnection stores in Settings.
 */
package app.obvitec;

import app.core.actions.ActionBuilder;
import app.core.actions.ActionCategory;
import app.core.actions.ActionRegistry;
import app.core.actions.StateCondition;
import app.core.settings.Settings;
import app.core.states.StateKeys;
import app.core.utilities.Pref;
import app.util.EventBus;
import app.frames.Messages;
import app.integrations.streaming.obvitec.events.ConnectionEstablishedEvent;

import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class SceneManager
{
  /**
   * Status strings compared, ignoring case, against the values ObvitecConnection writes to the
   * streaming and recording states. registerStateActions also offers them as options.
   */
  public static String streamingEndingState = "ending";
  public static String streamingLiveState = "live";
  public static String streamingOfflineState = "offline";
  public static String streamingReconnectingState = "reconnecting";
  public static String streamingStartingState = "starting";
  public static String recordingOfflineState = "offline";
  public static String recordingState = "recording";
  public static String recordingStartingState = "starting";
  public static String recordingStoppingState = "stopping";

  /**
   * Fixed request ids. ObvitecConnection recognizes the scene and source list replies by them, so
   * the two must stay distinct. Other requests use random ids.
   */
  public static int GET_SCENES_COMMAND_ID = 2;
  public static int GET_SOURCES_COMMAND_ID = 5;

  private static volatile SceneManager instance;
  /**
   * These lists are cleared and refilled in place, never replaced, so references returned by the
   * getters see later updates. The connection thread writes them.
   */
  private ArrayList<ObvitecScene> scenes = new ArrayList();
  private ArrayList<String> sceneNames = new ArrayList();
  private ArrayList<AudioSource> audioSources = new ArrayList();
  private ObvitecConnection obvitecConnection;
  /**
   * Starts from the stored preference. ObvitecConnection sets it to true on the first scene list
   * received.
   */
  public AtomicBoolean sceneSyncReady = new AtomicBoolean(Pref.getInstance().isSceneSyncEnabled());

  public static SceneManager getInstance()
  {
    // The volatile field lets the unlocked first check see a fully built instance. Only early
    // calls take the lock, and only one instance, with one connection thread, is created.
    if (instance == null)
      synchronized (SceneManager.class)
      {
        if (instance == null)
          instance = new SceneManager();
      }
    return instance;
  }

  /**
   * Registering before the thread starts means the ConnectionEstablishedEvent posted on the first
   * connect already finds this subscriber.
   */
  private SceneManager() {
    EventBus.getInstance().register(this);
    this.obvitecConnection = new ObvitecConnection();
    this.obvitecConnection.start();
  }

  public ArrayList<ObvitecScene> getScenes() {
    return this.scenes;
  }

  public ArrayList<String> getSceneNames() {
    return this.sceneNames;
  }

  /**
   * Returns the first scene whose name matches ignoring case, or null when none does.
   */
  public ObvitecScene getSceneByName(String name)
  {
    Iterator sceneIterator = this.scenes.iterator(); while (sceneIterator.hasNext()) { ObvitecScene scene = (ObvitecScene)sceneIterator.next();
      if (scene.getName().equalsIgnoreCase(name)) return scene;
    }
    return null;
  }

  public ArrayList<AudioSource> getAudioSources()
  {
    return this.audioSources;
  }

  /**
   * Searches every scene's items in list order and returns the first item whose id and name both
   * match ignoring case, or null.
   */
  public SceneItem getSceneItemByIdAndName(String id, String name) {
    Iterator sceneIterator = this.scenes.iterator(); while (sceneIterator.hasNext()) { ObvitecScene scene = (ObvitecScene)sceneIterator.next();
      Iterator itemIterator = scene.getItems().iterator(); while (itemIterator.hasNext()) { SceneItem sceneItem = (SceneItem)itemIterator.next();
        if ((sceneItem.getId().equalsIgnoreCase(id)) && (sceneItem.getName().equalsIgnoreCase(name))) return sceneItem;
      }
    }
    return null;
  }

  /**
   * Same search by id alone. If two scenes hold an item with the same id, the item in the earlier
   * scene is returned.
   */
  public SceneItem getSceneItemById(String id) {
    Iterator sceneIterator = this.scenes.iterator(); while (sceneIterator.hasNext()) { ObvitecScene scene = (ObvitecScene)sceneIterator.next();
      Iterator itemIterator = scene.getItems().iterator(); while (itemIterator.hasNext()) { SceneItem sceneItem = (SceneItem)itemIterator.next();
        if (sceneItem.getId().equalsIgnoreCase(id)) return sceneItem;
      }
    }
    return null;
  }

  /**
   * Live, starting and reconnecting count as active; ending and offline do not.
   */
  public static boolean isStreamingActive() {
    String state = (String) Settings.getInstance().getState(StateKeys.STREAMING_STATUS.id).getValue();
    return state.equalsIgnoreCase(streamingLiveState) || state.equalsIgnoreCase(streamingStartingState)
        || state.equalsIgnoreCase(streamingReconnectingState);
  }

  /**
   * Recording and starting count as active; stopping and offline do not.
   */
  public static boolean isRecordingActive() {
    String state = (String) Settings.getInstance().getState(StateKeys.RECORDING_STATUS.id).getValue();
    return state.equalsIgnoreCase(recordingState) || state.equalsIgnoreCase(recordingStartingState);
  }

  /**
   * Copies newScenes into the existing list and rebuilds the name list in the same order. It then
   * writes a Shown or Hidden state for every item, keyed by the visibility key plus the item id.
   * For example, a visible item with id a1 sets the key followed by a1 to Shown.
   */
  public void setScenes(ArrayList<ObvitecScene> newScenes) {
    this.scenes.clear();
    this.scenes.addAll(newScenes);
    this.sceneNames.clear();
    for (ObvitecScene scene : newScenes) {
      this.sceneNames.add(scene.getName());
      for (SceneItem item : scene.getItems()) {
        String state = item.isVisible() ? "Shown" : "Hidden";
        Settings.getInstance().setState(StateKeys.SCENE_ITEM_VISIBILITY.id + item.getId(), state);
      }
    }
  }

  /**
   * Matches sceneItemId rather than id and updates every matching item across all scenes. Items
   * without a sceneItemId are skipped.
   */
  public void setSceneItemVisibility(String sceneItemId, boolean visibility) {
    Iterator sceneIterator = this.scenes.iterator(); while (sceneIterator.hasNext()) { ObvitecScene scene = (ObvitecScene)sceneIterator.next();
      Iterator itemIterator = scene.getItems().iterator(); while (itemIterator.hasNext()) { SceneItem si = (SceneItem)itemIterator.next();
        if ((si.getSceneItemId() != null) && (si.getSceneItemId().equalsIgnoreCase(sceneItemId))) si.setVisible(visibility);
      }
    }
  }

  public void setAudioSources(ArrayList<AudioSource> sourceList) {
    this.audioSources.clear();
    this.audioSources.addAll(sourceList);
  }

  /**
   * Sends the scene's id as the single string argument.
   */
  public void makeSceneActive(ObvitecScene scene) {
    this.obvitecConnection.sendRequest(new RpcRequest("makeSceneActive", "ScenesService", new String[] { scene.getId() }));
  }

  public void toggleStreaming() {
    this.obvitecConnection.sendRequest(new RpcRequest("toggleStreaming", "StreamingService"));
  }

  public void toggleRecording() {
    this.obvitecConnection.sendRequest(new RpcRequest("toggleRecording", "StreamingService"));
  }

  public void startReplayBuffer() {
    this.obvitecConnection.sendRequest(new RpcRequest("startReplayBuffer", "StreamingService"));
  }

  public void stopReplayBuffer() {
    this.obvitecConnection.sendRequest(new RpcRequest("stopReplayBuffer", "StreamingService"));
  }

  public void saveReplay() {
    this.obvitecConnection.sendRequest(new RpcRequest("saveReplay", "StreamingService"));
  }

  public void enableStudioMode() {
    this.obvitecConnection.sendRequest(new RpcRequest("enableStudioMode", "TransitionsService"));
  }

  public void disableStudioMode() {
    this.obvitecConnection.sendRequest(new RpcRequest("disableStudioMode", "TransitionsService"));
  }

  public void executeStudioModeTransition() {
    this.obvitecConnection.sendRequest(new RpcRequest("executeStudioModeTransition", "TransitionsService"));
  }

  /**
   * The source's resource id is sent as the resource, so the call is addressed to that source
   * itself, with the flag as its one boolean argument.
   */
  public void setMuted(String sourceResourceId, boolean mute) {
    this.obvitecConnection.sendRequest(new RpcRequest("setMuted", sourceResourceId, new Boolean[] { mute }));
  }

  public void setVisibility(String sourceResourceId, boolean visibility) {
    this.obvitecConnection.sendRequest(new RpcRequest("setVisibility", sourceResourceId, new Boolean[] { visibility }));
  }

  /**
   * Runs on the connection thread right after connect. The six requests without a fixed id carry
   * empty args and random ids. The getScenes and getSources requests use the fixed ids, so their
   * array replies are routed to setScenes and setAudioSources.
   */
  @Subscribe
  public void onObvitecConnectionEstablishedMsg(ConnectionEstablishedEvent event)
  {
    this.obvitecConnection.sendRequest(new RpcRequest("sceneSwitched", "ScenesService", new String[0]));
    this.obvitecConnection.sendRequest(new RpcRequest("streamingStatusChange", "StreamingService", new String[0]));
    this.obvitecConnection.sendRequest(new RpcRequest("itemUpdated", "ScenesService", new String[0]));
    this.obvitecConnection.sendRequest(new RpcRequest("recordingStatusChange", "StreamingService", new String[0]));

    this.obvitecConnection.sendRequest(new RpcRequest(GET_SCENES_COMMAND_ID, "getScenes", "ScenesService"));
    this.obvitecConnection.sendRequest(new RpcRequest("getModel", "StreamingService", new String[0]));
    this.obvitecConnection.sendRequest(new RpcRequest("activeScene", "ScenesService", new String[0]));
    this.obvitecConnection.sendRequest(new RpcRequest(GET_SOURCES_COMMAND_ID, "getSources", "AudioService"));
  }

  public static boolean isSceneSyncEnabled() {
    return Pref.getInstance().isSceneSyncEnabled();
  }

  /**
   * Registers one category holding the scene-changed trigger, which ObvitecConnection fires with
   * the scene name. The category also holds the streaming and recording status states as read-only
   * selectable values that list the status strings above.
   */
  public static void registerStateActions() {
    ActionCategory category = new ActionCategory(Messages.getString("ActionCat.slobs"));

    category.addAction(new ActionBuilder().setId("STATE_ID_ON_SLOBS_SCENE_CHANGED").setName(Messages.getString("SlobsStates.if_statement_option_scene_changed")).setVariable("$obs_current_scene").setCondition(new StateCondition("$obs_current_scene", "STATE_ID_ON_SLOBS_SCENE_CHANGED")).build());

    category.addAction(new ActionBuilder().setType(2).setId(StateKeys.STREAMING_STATUS.id).setName(StateKeys.STREAMING_STATUS.label).setValueType(String.class).setOptions(Arrays.asList(new Object[] { streamingStartingState, streamingLiveState, streamingEndingState, streamingOfflineState, streamingReconnectingState })).selectable().readOnly().build());

    category.addAction(new ActionBuilder().setType(2).setId(StateKeys.RECORDING_STATUS.id).setName(StateKeys.RECORDING_STATUS.label).setValueType(String.class).setOptions(Arrays.asList(new Object[] { recordingStartingState, recordingState, recordingStoppingState, recordingOfflineState })).selectable().readOnly().build());

    ActionRegistry.getInstance().register(category);
  }
}
