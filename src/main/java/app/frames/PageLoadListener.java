/*
 * Callback that WebPageStage invokes whenever its web view finishes loading a page.
 */
package app.frames;

public interface PageLoadListener {
	void onPageLoaded(String url,final WebPageStage webPageStage);
}
