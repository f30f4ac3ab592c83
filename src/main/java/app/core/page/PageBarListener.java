/*
 * Callbacks that PageBar fires for its add, delete, settings and orientation buttons.
 */
package app.core.page;

public interface PageBarListener {

  void onAddPage();

  void onDeletePage();

  void onOpenSettings();

  void onLandscapeChanged(boolean landscape);


}
