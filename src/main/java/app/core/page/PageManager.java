/*
 * Keeps the singleton registry of page files, which are loaded from the pages directory into a
 * PageTree, and drives automatic page switching. Navigation tables for process targets, title
 * targets, ignored names and the default page are filled through registerProcessPage,
 * registerTitlePage, addIgnoredName and setDefaultPage, which PageEntry.loadPage calls. An
 * AtomicBoolean updating flag marks reloads and single-page refreshes, and most readers poll it
 * through waitForUpdates. onProcessChanged matches the foreground window title first, then the
 * process, then the default page, and shows the page it picks.
 */
package app.core.page;

import app.core.logging.LogManager;
import app.core.board.BoardItem;
import app.core.board.BoardLayer;
import app.core.board.PageMatch;
import app.core.events.PageRefreshEvent;
import app.core.utilities.Pref;
import app.frames.Messages;
import app.util.EventBus;
import app.common.Session2;
import app.util.AppUtils;
import app.core.paths.AppPaths;
import app.photoshop.tools.PhotoshopConnection;
import app.core.alerts.Alerts;
import app.resources.MainStage;
import app.ui.category.Category;
import app.ui.search.matcher.StringMatcher;

import com.google.common.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class PageManager {

  private PageManager() {
    EventBus.getInstance().register(this);

  }

  /**
   * The instance is created inside the class lock, then reloaded outside it. A thread that saw
   * null at the same time also calls reload, which returns at once while another reload holds the
   * updating flag.
   */
  public static PageManager getInstance() {
    if (instance == null) {
      synchronized (PageManager.class) {
        if (instance == null) {
          instance = new PageManager();
        }
      }
      if (instance != null) {
        instance.reload();
      }
    }
    return instance;
  }

  /**
   * Volatile so that the double-checked read above sees a fully built instance.
   */
  private static volatile PageManager instance;
  private PageTree pageTree = new PageTree();

  // Skipped while another reload is running
  public final void reload() {
   // Clears every navigation table before loading again, so targets from deleted or changed pages
   // do not remain; the navigation mode is read again from preferences.
   if(updating.compareAndSet(false,true)) {
     this.processPages.clear();
     this.titlePages.clear();
     this.ignoredNames.clear();
     this.defaultPage = "";
     this.navigationMode
         .set(Pref.getInstance().getPageNavigationMode());
     pageFileExists(Pref.getInstance().getPageName());

     // updating stays true until loading finishes, so every method that calls waitForUpdates
     // blocks during this time.
     loadPages();
     updating.set(false);
   }

  }

  /**
   * Value 0 makes switchToEditingPage do nothing; any other value lets it switch.
   */
  private AtomicInteger navigationMode = new AtomicInteger(0); // 2 = auto switch to the editing page


  /**
   * Busy-waits in 100 ms steps with no upper limit until the flag clears.
   */
  private void waitForUpdates() {
    while(updating.get()) {
      AppUtils.sleep(100);
    }
  }
  private void loadPages() {
    pageTree.clear();
    pageTree.loadDirectory(new File(AppPaths.getPagesPath()),"");
  }




  /**
   * For a known page it waits, then takes the flag itself by spinning on compareAndSet, so the
   * refresh never overlaps a reload; it then reloads the file and calls notifyUpdated. For an
   * unknown name it adds the file to the tree if the file exists, without taking the flag, and
   * otherwise logs an error.
   */
  public final void updatePage(String name) {
    waitForUpdates();
    PageEntry entry = pageTree.findPage(name);
    if (entry != null) {
      while (!updating.compareAndSet(false, true)) {
        AppUtils.sleep(100);
      }
      entry.refresh();
      entry.getPage().notifyUpdated(name);
      updating.set(false);
    } else {
      // The page is not known yet, just load it from its file
      File loadFile = new File(AppPaths.getPagesPath() + name);
      if (loadFile.exists()) {
        pageTree.addPage(name, name);
      } else {
        LogManager.getInstance().logError("Failed to locally update page " + name);
      }
    }
  }

  /**
   * Returns null when the tree has no page with this name.
   */
  public final BoardLayer getPage(String name) {
    waitForUpdates();
    PageEntry entry = this.pageTree.findPage(name);
    if (entry != null) {
      return entry.getPage();
    } else {
      return null;
    }
  }

  @Subscribe
  public void onPageManagerNeedsRefresh(PageRefreshEvent ev) {
  }


  /**
   * Maps a target substring to its page; a lowercased target that occurs inside the lowercased
   * process string selects the page.
   */
  private ConcurrentHashMap<String, BoardLayer> processPages = new ConcurrentHashMap<>();
  /**
   * Same as processPages, but matched against the lowercased window title.
   */
  private ConcurrentHashMap<String, BoardLayer> titlePages = new ConcurrentHashMap<>();
  /**
   * An empty string means that no default page is set.
   */
  private String defaultPage = "";
  /**
   * Exact, case-sensitive entries; while the current page file name is listed here, automatic
   * switching stops.
   */
  private ArrayList<String> ignoredNames = new ArrayList<>();

  private String lastTitle = "";
  /**
   * Compared with each new process to detect a change; the first call compares against "", so any
   * non-empty process counts as changed.
   */
  private String lastProcess = "";

  /**
   * Expects JSON with "process" and "title". If the text is not valid JSON, the raw text becomes
   * the process and the title stays "". If only "title" is missing, the parsed process is kept and
   * the title stays "".
   */
  public final void onProcessChanged(String info) {
    waitForUpdates();
    String currentPageFileName = Session2.getInstance().getState().getPageFileName();
    if (currentPageFileName == null) {
      currentPageFileName = "";
    }

    String process = info;
    String title = "";
    try {
      JSONObject obj = new JSONObject(info);
      process = obj.getString("process");
      title = obj.getString("title");
    } catch (JSONException e) {
      // Keeps whatever could be read, the raw text stands for the process
    }

    final String lowerProcess = process.toLowerCase();
    final String lowerTitle = title.toLowerCase();

    boolean titleEmpty = lowerTitle.trim().isEmpty();
    boolean processChange = false;
    if (!lastProcess.equalsIgnoreCase(lowerProcess)) {
      processChange = true;
    }
    lastTitle = lowerTitle;
    lastProcess = lowerProcess;

    // In mode 2, a title or process matching the literals checked here switches to the editing
    // page and skips all other matching.
    if (navigationMode.get() == 2 && (lowerTitle.equalsIgnoreCase("touch portal") || lowerProcess
        .contains("\\touchportal.exe"))) {
      switchToEditingPage();
      return;
    }

    // Returning here also skips the PhotoshopConnection scripts further down.
    if (ignoredNames.contains(currentPageFileName)) {
      return;
    }

    String selectedForTitle = "";
    String selectedForProcess = "";
    String selectedForDefault = "";
    String selectedForRefresh = "";

    // An empty title never matches, so title matching is skipped for it.
    if (!titleEmpty) {
      selectedForTitle = findPageByTitle(lowerTitle);
    }
    // A title match wins, and the process is searched only when no title matched and the process
    // changed. With the same process and an unmatched new title, no page is picked.
    if (selectedForTitle != null && !selectedForTitle.isEmpty()) {

    } else {
      // Find by Process
      if ((selectedForTitle.isEmpty() && processChange)) {

        selectedForProcess = findPageByProcess(lowerProcess);
      }
    }



    if ((selectedForTitle == null || selectedForTitle.isEmpty()) &&
        (selectedForProcess == null || selectedForProcess.isEmpty())) {
      // The default page is picked only when the process changed; the titleEmpty test adds nothing
      // once processChange is required.
      if (!defaultPage.isEmpty() && (!titleEmpty || processChange)) {
        if (processChange) {
          selectedForDefault = defaultPage;
        }
      }
    }

    // Priority is title, then process, then default.
    if (selectedForTitle != null && !selectedForTitle.isEmpty()) {
      selectedForRefresh = selectedForTitle;
    } else if (selectedForProcess != null && !selectedForProcess.isEmpty()) {
      selectedForRefresh = selectedForProcess;
    } else {
      selectedForRefresh = selectedForDefault;
    }

    // Switch to the matched page
    if (!selectedForRefresh.isEmpty() && !currentPageFileName
        .equalsIgnoreCase(selectedForRefresh)) {
      PageEntry selected = pageTree.findPage(selectedForRefresh);
      if (selected != null) {
        selected.getPage().show(false, 0);

        LogManager.getInstance().logSourceInfo("Page Navigation", "Auto Switch, switching to page: " + selectedForRefresh);
      } else {
        LogManager.getInstance().logSourceError("Page Navigation", "Auto Switch not possible, cannot find page: " + selectedForRefresh);
      }

    }



    // Matches a substring of the lowercased process. The second script returns "layerInfo"
    // followed by opacity, fill opacity, visibility, locked state and layer name, separated by
    // carriage returns (char 13).
    if (lowerProcess.contains("photoshop")) {
      PhotoshopConnection photoshop = PhotoshopConnection.getInstance();
      LogManager.getInstance().logSourceInfo("Photoshop", "Photoshop got activated, updating all settings");
      photoshop.send(505,
          Alerts.getDocumentScript());
      String script =
          "var opac = app.activeDocument.activeLayer.opacity;"
              + //Property
              "var fill = app.activeDocument.activeLayer.fillOpacity;"
              + //Property
              "var visible = app.activeDocument.activeLayer.visible;"
              + //Property
              "var locked = app.activeDocument.activeLayer.allLocked || app.activeDocument.activeLayer.isBackgroundLayer;"
              + //Property
              "var layername = app.activeDocument.activeLayer.name;"
              + //Property
              "'layerInfo' + String.fromCharCode(13) + opac + String.fromCharCode(13) + fill + String.fromCharCode(13) "
              +
              "+ visible + String.fromCharCode(13) + locked + String.fromCharCode(13) + layername;";
      photoshop.send(508,script);
    }

  }

  /**
   * Returns the file name of the first entry whose lowercased key occurs in the title; for
   * example, key "Editor" matches "my editor - file". ConcurrentHashMap iteration order is not
   * defined, so when keys overlap, which page wins is not fixed. Returns "" when nothing matches.
   */
  private String findPageByTitle(String lowerTitle) {
    for (Map.Entry<String, BoardLayer> entry : titlePages.entrySet()) {

      if (lowerTitle.contains(entry.getKey().toLowerCase())) {
        return entry.getValue().getFileName();
      }
    }


    return "";
  }

  /**
   * Works like findPageByTitle but on process keys: "code.exe" matches "c:\apps\code.exe".
   */
  private String findPageByProcess(String process) {
    for (Map.Entry<String, BoardLayer> entry : processPages.entrySet()) {
      if (process.contains(entry.getKey().toLowerCase())) {
        return entry.getValue().getFileName();
      }
    }
    return "";
  }

  /**
   * Shares ignoredNames with page file names; duplicates are not added.
   */
  public final void addIgnoredProcess(String process) {
    if (!ignoredNames.contains(process)) {
      ignoredNames.add(process);
    }
  }

  public final void removeIgnoredProcess(String process) {
    if (ignoredNames.contains(process)) {
      ignoredNames.remove(process);
    }
  }

  private AtomicBoolean updating = new AtomicBoolean(false);

  /**
   * Builds the path from the pages path, a separator, the name and ".tml".
   */
  private static boolean pageFileExists(String tagName) {
        File potential = new File(AppPaths.getPagesPath() + File.separator + tagName + ".tml");
        return potential.exists();
  }

  /**
   * Re-registers a page whose navigation settings changed. It first clears this page as the
   * default and removes every process and title entry whose page has the same file name, ignoring
   * case, then adds entries again for its current type.
   */
  public final boolean registerPage(BoardLayer page) {
    if (defaultPage.equalsIgnoreCase(page.getFileName())) {
      defaultPage = "";
    }

    Iterator<Map.Entry<String, BoardLayer>> processIterator = processPages.entrySet().iterator();
    while (processIterator.hasNext()) {
      Map.Entry<String, BoardLayer> entry = processIterator.next();
      if (page.getFileName().equalsIgnoreCase(entry.getValue().getFileName())) {
        processIterator.remove();
      }
    }
    Iterator<Map.Entry<String, BoardLayer>> titleIterator = titlePages.entrySet().iterator();
    while (titleIterator.hasNext()) {
      Map.Entry<String, BoardLayer> entry = titleIterator.next();
      if (page.getFileName().equalsIgnoreCase(entry.getValue().getFileName())) {
        titleIterator.remove();
      }
    }

    switch (page.getNavigationType()) {
      case 1:

        if (page.getNavigationTargets() != null && !page.getNavigationTargets().trim().isEmpty()) {

          String[] targets = page.getNavigationTargets().split(";");
          if (targets != null && targets.length > 0) {
            for (String target : targets) {
              if (target != null && !target.trim().isEmpty()) {
                processPages.put(target, page);
              }

            }

          }
        }


        break;
      case 2:
        if (page.getNavigationTargets() != null && !page.getNavigationTargets().trim().isEmpty()) {

          String[] targets = page.getNavigationTargets().split(";");
          if (targets != null && targets.length > 0) {
            for (String target : targets) {
              if (target != null && !target.trim().isEmpty()) {
                titlePages.put(target, page);
              }

            }

          }
        }
        break;
      case 3:
        // When another page is already the default and the user confirms the replacement, that
        // page gets type 0 and is saved, so later loads no longer register it as default. If the
        // user declines, the method returns false after the old entries were already removed.
        if (AppUtils.isEmpty(defaultPage)) {
          defaultPage = page.getFileName();
        } else {
          // Ask to overwrite default page..
          if (Alerts.confirm(Messages.getString("MainStage.page_navigation_default_page_already_set_msg"))) {
            BoardLayer currentPage = getPage(defaultPage);
            if (currentPage != null) {
              currentPage.setNavigationType(0);
              currentPage.save();
            }

            defaultPage = page.getFileName();
          } else {
            // No, don't overwrite, cancel setting it
            return false;
          }
        }

        break;
    }
    return true;
  }

  /**
   * Asks the current session page whether this name is allowed; returns true when no current page
   * can be found.
   */
  public final boolean isAllowedFor(String name) {
    BoardLayer currentPage = getPage(Session2.getInstance().getState().getPageFileName());
    if (currentPage != null) {
      return currentPage.isAllowed(name);
    } else {
      return true;
    }
  }

  public final int getPageCount() {
    waitForUpdates();
    return pageTree.getPageCount();
  }

  public final PageTree getPageTree() {
    waitForUpdates();
    return this.pageTree;
  }

  /**
   * Splits only on "/", so "a/b/Home.tml" gives "Home", while a path without "/" is returned
   * unchanged, extension included.
   */
  public static String pageNameFromPath(String path) {
    String returnString = path;
    int separatorIndex = path.lastIndexOf("/");

    if (separatorIndex >= 0) {
      returnString = path.substring(separatorIndex + 1).replace(".tml", "");
    }

    return returnString;
  }

  public final void addIgnoredName(String fileName) {
    if (!this.ignoredNames.contains(fileName)) {
      ignoredNames.add(fileName);
    }
  }

  /**
   * Overwrites any existing default without asking, unlike registerPage.
   */
  public final void setDefaultPage(String fileName) {
    defaultPage = fileName;
  }

  /**
   * A later page registered with the same key replaces the earlier one.
   */
  public final void registerProcessPage(String item, BoardLayer page) {
    processPages.put(item, page);
  }

  public final void registerTitlePage(String item, BoardLayer page) {
    titlePages.put(item, page);
  }

  public final boolean hasMatchingPage(String pageName, String pageText) {
    waitForUpdates();
    int total = 0;
    total += pageTree.countMatches(pageName, pageText);
    if (total > 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Returns null and logs an error when the file already exists; otherwise creates the page
   * through BoardLayer.create.
   */
  public final BoardLayer createPage(String title, File pageFile) {
    waitForUpdates();
    // Create a page file
    BoardLayer page = null;
    if (!pageFile.exists()) {
      page = new BoardLayer();
      page.create(title, pageFile, false);
    } else {
      LogManager.getInstance().logError("Failed to create page " + title + ", it already exists.");
    }
    return page;
  }

  /**
   * Unlike getPage, this does not call waitForUpdates first.
   */
  public final boolean hasPageNamed(String name) {
    return this.pageTree.hasPageNamed(name);
  }

  public final boolean hasPageText(String page, String text) {
    return this.pageTree.hasPageText(page, text);
  }

  /**
   * Blank text collects every page, otherwise only the pages collectFrom selects for the text.
   * Every collected page that holds an item named by section sends it through Session2 under the
   * page title. Null text throws at isBlank.
   */
  public final void refreshPages(String text, String section, boolean isList) {
    waitForUpdates();
    ArrayList<PageEntry> pages = new ArrayList<>();
    if (text.isBlank()) {
      pageTree.collectAll(pages);
    } else {
      pageTree.collectFrom(text, pages);
    }
    for (PageEntry entry : pages) {
      if (entry != null) {
        BoardLayer page = entry.getPage();
        if (page.hasItem(section)) {
          BoardItem item = page.getItem(section);
          if (item != null) {
            Session2.getInstance().sendItem(entry.getTitle(), item, isList);
          }
        }
      }
    }

  }

  /**
   * Returns a copy, so callers cannot change the internal list.
   */
  public final ArrayList<String> getIgnoredNames() {
    return new ArrayList<>(ignoredNames);
  }

  public final boolean isIgnored(String pageName) {
    // Returns true if the page is an "ignored" page

    return this.ignoredNames.contains(pageName);
  }

  public final ArrayList<PageMatch> getPagesMatching(StringMatcher stringMatcher) {
    return this.pageTree.findMatches(stringMatcher);
  }

  /**
   * Searches depth-first and stops at the first file whose UTF-8 content contains the text; paths
   * containing "null.tml" or "DS_Store" are skipped. A read error is printed and the search goes
   * on. directory must be an existing, listable directory, because listFiles returns null
   * otherwise.
   */
  public final boolean containsTextRecursive(File directory, String search) {
    for (File file : directory.listFiles()) {
      if (file.isDirectory()) {
        if (containsTextRecursive(file, search)) {
          return true;
        }
      } else if (!file.getAbsolutePath().contains("null.tml") && !file.getAbsolutePath()
          .contains("DS_Store")) {

        Path path = Paths.get(file.getAbsolutePath());
        String content = null;
        try {
          content = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);

          if (content.contains(search)) {
            return true;
          }
        } catch (IOException e) {
          System.err.println("Error in loading page file to string: " + e.getMessage());
        }
      }
    }
    return false;
  }

  public final boolean hasPagesMatching(StringMatcher stringMatcher) {
    waitForUpdates();
    return this.pageTree.hasMatches(stringMatcher);
  }

  public final ArrayList<PageMatch> getPagesForCategory(Category category) {
    return this.pageTree.findByCategory(category);
  }

  /**
   * Setting mode 2 switches to the editing page at once.
   */
  public final void setMode(int mode) {
    this.navigationMode.set(mode);
    if (mode == 2) { // Auto switch to the edit page
      switchToEditingPage();
    }
  }

  /**
   * Does nothing in mode 0. Otherwise it finds MainStage.stage.editingPageName in the tree, stops
   * if the session is already on that file (ignoring case), and otherwise shows the page or logs
   * that it was not found.
   */
  public final void switchToEditingPage() {
    switch (navigationMode.get()) {
      case 0:
        return;
      default:

        PageEntry entry = pageTree.findPage(MainStage.stage.editingPageName);
        String fileName = Session2.getInstance().getState().getPageFileName();
        if (fileName != null && entry != null) {
          if (fileName.equalsIgnoreCase(entry.getFileName())) {
            LogManager.getInstance().logSourceInfo("Page Navigation", "Auto Switch, Already on EDITING page: " + MainStage.stage.editingPageName);
            return;
          }
        }
        if (entry != null) {
          entry.getPage().show(false, 0);

          LogManager.getInstance().logSourceInfo("Page Navigation", "Auto Switch, switching to EDITING page: " + MainStage.stage.editingPageName);
        } else {
          LogManager.getInstance().logSourceError("Page Navigation", "Auto Switch not possible, cannot find EDITING page: " + MainStage.stage.editingPageName);
        }
        break;
    }


  }
}
