package app.core.page;

import app.core.logging.LogManager;
import app.core.board.BoardLayer;
import app.core.paths.AppPaths;

public final class PageEntry {

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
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
    this.page.dispose();
    loadPage();
  }

  private BoardLayer page;
  private String title;
  private String fileName;

  public final boolean loadPage() {
    page = new BoardLayer();
    if (this.page.load(AppPaths.getPagesPath() + fileName) == 1) {
      if (page.isNavigationIgnored()) {
        PageManager.getInstance()
            .addIgnoredName(fileName);
      }
      switch (page.getNavigationType()) {
        case 1:

          if (page.getNavigationTargets() != null && !page.getNavigationTargets().trim().isEmpty()) {

            String[] process = page.getNavigationTargets().split(";");
            if (process != null && process.length > 0) {
              for (String p : process) {
                if (p != null && !p.trim().isEmpty()) {
                  PageManager.getInstance()
                      .registerProcessPage(p, page);
                }

              }

            }
          }
          break;
        case 2:
          if (page.getNavigationTargets() != null && !page.getNavigationTargets().trim().isEmpty()) {

            String[] process = page.getNavigationTargets().split(";");
            if (process != null && process.length > 0) {
              for (String p : process) {
                if (p != null && !p.trim().isEmpty()) {
                  PageManager.getInstance()
                      .registerTitlePage(p, page);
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
