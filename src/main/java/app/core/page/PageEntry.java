/*
 * Represents one page file: its name relative to the pages directory, a display title, and the
 * BoardLayer loaded from it. loadPage builds a new BoardLayer from the pages path plus fileName.
 * On success it passes the page's navigation settings to the PageManager singleton as an ignored
 * name, process or title targets, or the default page. refresh disposes the current layer and
 * loads it again, so fileName must be set before either method runs.
 */
package app.core.page;

import app.core.logging.LogManager;
import app.core.board.BoardLayer;
import app.core.paths.AppPaths;

public final class PageEntry {

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    // Removes every ".tml" occurrence, so "Home.tml" becomes "Home".
    this.title = title.replace(".tml", "");
  }

  public final String getFileName() {
    return fileName;
  }

  public final void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public final BoardLayer getPage() {
    return page;
  }

  public final void refresh() {
    // Needs an earlier loadPage, because page is null before the first load.
    this.page.dispose();
    loadPage();
  }

  private BoardLayer page;
  private String title;
  private String fileName;

  public final boolean loadPage() {
    page = new BoardLayer();
    // A return value of 1 counts as success; on any other value the page field still holds the
    // failed layer.
    if (this.page.load(AppPaths.getPagesPath() + fileName) == 1) {
      if (page.isNavigationIgnored()) {
        PageManager.getInstance()
            .addIgnoredName(fileName);
      }
      // Type 1 registers process targets, type 2 title targets and type 3 the default page; any
      // other type registers nothing. Targets are split on ';', blank pieces are skipped and the
      // rest are kept untrimmed, so "a.exe;;b.exe" registers "a.exe" and "b.exe".
      switch (page.getNavigationType()) {
        case 1:

          if (page.getNavigationTargets() != null && !page.getNavigationTargets().trim().isEmpty()) {

            String[] targets = page.getNavigationTargets().split(";");
            if (targets != null && targets.length > 0) {
              for (String target : targets) {
                if (target != null && !target.trim().isEmpty()) {
                  PageManager.getInstance()
                      .registerProcessPage(target, page);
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
                  PageManager.getInstance()
                      .registerTitlePage(target, page);
                }
              }
            }
          }
          break;
        case 3:
          PageManager.getInstance().setDefaultPage(fileName);
          break;
      }
      return true;
    } else {
      LogManager.getInstance().logSourceError("Pages", "Failed loading page: " + fileName);
      return false;
    }
  }


}
