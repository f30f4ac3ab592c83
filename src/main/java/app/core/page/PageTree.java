package app.core.page;

import app.core.board.Board;
import app.core.board.PageMatch;
import app.ui.category.Category;
import app.ui.search.matcher.StringMatcher;

import java.io.File;
import java.util.ArrayList;

public final class PageTree {

  private final ArrayList<PageEntry> pages = new ArrayList<>();

  public final void clear() {
    pages.clear();
  }

  public final void loadDirectory(File directory, String prefix) {
    File[] files = directory.listFiles();
    if (files == null) {
      return;
    }
    for (File file : files) {
      if (file.isDirectory()) {
        loadDirectory(file, prefix + file.getName() + "/");
      } else if (file.getName().endsWith(".tml") && !file.getName().equals("null.tml")) {
        addPage(prefix + file.getName(), prefix + file.getName());
      }
    }
  }

  public final void addPage(String title, String fileName) {
    PageEntry entry = new PageEntry();
    entry.setTitle(title);
    entry.setFileName(fileName);
    if (entry.loadPage()) {
      pages.add(entry);
    }
  }

  /**
   * The page with this title or file name.
   */
  public final PageEntry findPage(String name) {
    if (name == null) {
      return null;
    }
    String fileName = name.startsWith("/") || name.startsWith(File.separator) ? name.substring(1) : name;
    for (PageEntry entry : pages) {
      if (entry.getTitle().equalsIgnoreCase(name) || entry.getFileName().equalsIgnoreCase(fileName)
          || entry.getPage().getTitle().equalsIgnoreCase(name)) {
        return entry;
      }
    }
    return null;
  }

  public final int getPageCount() {
    return pages.size();
  }

  private static boolean hasText(PageEntry entry, String text) {
    for (Board board : entry.getPage().getBoards()) {
      if (board.getText().toLowerCase().contains(text.toLowerCase())) {
        return true;
      }
    }
    return false;
  }

  /**
   * The pages whose title holds the name and which have a button with the text.
   */
  public final int countMatches(String name, String text) {
    int count = 0;
    for (PageEntry entry : pages) {
      if (entry.getTitle().toLowerCase().contains(name.toLowerCase()) && hasText(entry, text)) {
        count++;
      }
    }
    return count;
  }

  public final boolean hasPageNamed(String name) {
    return findPage(name) != null;
  }

  public final boolean hasPageText(String page, String text) {
    PageEntry entry = findPage(page);
    return entry != null && hasText(entry, text);
  }

  public final void collectAll(ArrayList<PageEntry> result) {
    result.addAll(pages);
  }

  /**
   * The pages whose title holds the text.
   */
  public final void collectFrom(String text, ArrayList<PageEntry> result) {
    for (PageEntry entry : pages) {
      if (entry.getTitle().toLowerCase().contains(text.toLowerCase())) {
        result.add(entry);
      }
    }
  }

  public final ArrayList<PageMatch> findMatches(StringMatcher matcher) {
    ArrayList<PageMatch> matches = new ArrayList<>();
    for (PageEntry entry : pages) {
      for (Board board : entry.getPage().getBoards()) {
        if (matcher.matches(board.getText())) {
          matches.add(new PageMatch(entry.getTitle(), board));
        }
      }
    }
    return matches;
  }

  public final boolean hasMatches(StringMatcher matcher) {
    return !findMatches(matcher).isEmpty();
  }

  public final ArrayList<PageMatch> findByCategory(Category category) {
    ArrayList<PageMatch> matches = new ArrayList<>();
    for (PageEntry entry : pages) {
      for (Board board : entry.getPage().getBoards()) {
        if (board.hasActionOfCategory(category.getId())) {
          matches.add(new PageMatch(entry.getTitle(), board));
        }
      }
    }
    return matches;
  }

}
