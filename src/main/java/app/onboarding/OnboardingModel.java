package app.onboarding;

import app.action.data.ActionData;
import app.core.alerts.Alerts;
import app.core.board.BoardLayer;
import app.core.page.PageManager;
import app.core.paths.AppPaths;
import app.core.utilities.Pref;
import app.frames.Messages;
import app.resources.MainStage;
import app.util.LanguageNames;
import app.util.ResourceReader;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Holds the choices gathered across onboarding steps. apply() turns them into preferences and
 * starter pages.
 */
public final class OnboardingModel {

	private String language;
	/**
	 * Template codes in the order they were selected. The order decides which one becomes "(main)"
	 * and how the go-to buttons chain. Duplicates are allowed.
	 */
	private ArrayList<Integer> selectedPages = new ArrayList<>();
	private boolean alwaysConnectObs = false;
	private boolean createBackButtons = false;
	private int stepIndex = 0;
	
	public final String getLanguage() {
		return language;
	}

	public final void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Returns the live list, so callers' changes affect the model.
	 */
	public final ArrayList<Integer> getSelectedPages() {
		return selectedPages;
	}

	public final void addSelectedPage(Integer selectedType) {
		selectedPages.add(selectedType);
	}
	
	/**
	 * The Integer argument selects remove(Object), so this removes the first equal value, not the
	 * item at that index.
	 */
	public final void removeSelectedPage(Integer selectedType) {
		selectedPages.remove(selectedType);
	}

	public final boolean isCreateBackButtons() {
		return createBackButtons;
	}

	public final void setCreateBackButtons(boolean createBackButtons) {
		this.createBackButtons = createBackButtons;
	}

	/**
	 * The locale is set before pages are built, so any alerts use the chosen language. Onboarding
	 * is switched off only after pages are created; if an earlier step throws, it shows again next
	 * start.
	 */
	public final void apply() {
		// Change Language
		
		Locale langLocale = LanguageNames.getLocale(language);
		String languageCode = langLocale.toLanguageTag();
		Messages.locale = LanguageNames.getLocale(language);
		
		// Save the chosen language
		Pref.getInstance().setLanguage(languageCode);
		
		// Create starter pages
		createStarterPages();
		
		// Reload the page manager
		PageManager.getInstance().reload();
		
		// Force the onboarding not to load on next start up
		Pref.getInstance().setShowOnboarding(false);
		// Set the create back buttons pref
		Pref.getInstance().setCreateBackButtons(createBackButtons);

	}

	/**
	 * With no selection, only a blank main page is made. With three selections, the pages are
	 * "(main)", "TP Generate Page 2" and "TP Generate Page 3". Their buttons lead to pages 2 and
	 * 3, and the last one leads back to main.
	 */
	public final void createStarterPages() {
		
		// Make the starter pages
		int pageCount = selectedPages.size();
		
		System.out.println("Creating Starter Pages : " + pageCount);
		
		if (pageCount == 0) {
			PageManager.getInstance().reload();
			PageManager.getInstance().createPage("(main)", new File(AppPaths.getPagesDirectory() + AppPaths.MAIN_PAGE_FILE));
		} else {
			
			// Create the pages that have been selected
			for(int i = 0; i < selectedPages.size(); i++) {
				
				int goBackPage = -1; // -1 means there is no next page
				
				// If not the last page, then set up the go back button to 
				// point to the next page in the list
				if (i < selectedPages.size() -1) {
					goBackPage = i + 2; // Set up with +2 due to having the main page
				}
				
				// The name number is i + 1, so the page at index i + 1 has number i + 2, matching
				// goBackPage.
				String pageName = "TP Generate Page " + ((i) + 1);
				// If this is the first page, then it should be called "(main)" and therefore
				// be a home page
				if (i == 0) {
					pageName = "(main)";
					createPage(pageName, selectedPages.get(i), goBackPage);
				} else {
					createPage(pageName, selectedPages.get(i), goBackPage);
				}
			}
		}
	}
	
	/**
	 * An existing file is never overwritten. An alert is shown and this page is skipped, but the
	 * caller's loop still creates the rest.
	 */
	private void createPage(String newFileName, Integer selectedType, int backPage) {
		
		BoardLayer pages = new BoardLayer();
		
		// Create the Page file
		String newFilePath = File.separator + newFileName + ".tml";
		String newFileFullPath = AppPaths.getPagesDirectory() + newFilePath;

		// If the Page already exists, show an error popup
		if (new File(newFileFullPath).exists()) {
			Alerts.show(Messages.get("OnboardingModel.title_page_already_exists"),
							Messages.get("OnboardingModel.body_page_already_exists"));
			return;
		}

		String imagePackPath = "";
		String jsonResourceFileName = "";

		// Choose a template based on input
		switch (selectedType) {
			case 1:
				imagePackPath = "fp_obs.png";
				jsonResourceFileName = "fp_obs.json";
				break;
			case 2:
				imagePackPath = "fp_slobs.png";
				jsonResourceFileName = "fp_slobs.json";
				break;
			case 3:
				imagePackPath = "fp_ps.png";
				jsonResourceFileName = "fp_photoshop.json";
				break;
			case 4:
				imagePackPath = "fp_win.png";
				jsonResourceFileName = "fp_win.json";
				break;
			case 5:
				imagePackPath = "fp_xs.png";
				jsonResourceFileName = "fp_xsplit.json";
				break;
			case 6:
				imagePackPath = "fp_as.png";
				jsonResourceFileName = "fp_aseprite.json";
				break;
		}

		// Load Icon Pack
		if (!imagePackPath.isBlank()) extractIconPack(imagePackPath);
		
		// If there is a template for this page
		if (!jsonResourceFileName.isBlank()) {
			// Create a blank page and ask it to load the json
			pages.createPage(newFileName, new File(
					AppPaths.getPagesDirectory() + File.separator + newFileName + ".tml"),
					false);
			
			// Load file as text
			String jsonText = ResourceReader.read(getClass().getResourceAsStream("/resources/" + jsonResourceFileName));
			// Load JSON Template
			pages.loadTemplate(jsonText);
		} else {
			// Create a blank page without a template
			pages.createPage(newFileName, new File(
					AppPaths.getPagesDirectory() + File.separator + newFileName + ".tml"),
					true);
		}
		
		// Add back buttons to the appropriate cells
		String backPageTitle = null;
		
		// Get the correct page the button should lead to
		if(backPage >= 0) {
			// A negative backPage (-1) leaves the title null, which means no next page.
			backPageTitle = "TP Generate Page " + backPage;
		}

		
		// The main page gets a button only when a next page exists. Every other page always gets
		// one, falling back to the main page file.
		if (newFileName.contains("(main)")) {
			// If this is the default page
			pages.cell(3, 1).setImage(3, 1, null);
			
			if (backPageTitle != null && !backPageTitle.isEmpty()) {
				// Add a button that immediately goes to the Generated Page
				
				pages.cell(3, 1).setEnabled(false);
				pages.cell(3, 1).setTextColor(Color.WHITE);
				pages.cell(3, 1).setBackgroundColor(Color.BLACK);
				pages.cell(3, 1).setText("Go to\n" + backPageTitle);
				
				ActionData ad = new ActionData();
				// Uses the same separator + name + ".tml" form as newFilePath, so it names the
				// file written for that page.
				ad.put(ActionData.KEY_PAGE_NAME, File.separator + backPageTitle + ".tml");
				pages.cell(3, 1).setAction(ad);
				
			}
			
		} else {
			pages.cell(3, 1).setImage(3, 1, null);
			
			pages.cell(3, 1).setEnabled(false);
			pages.cell(3, 1).setTextColor(Color.WHITE);
			pages.cell(3, 1).setBackgroundColor(Color.BLACK);
			pages.cell(3, 1).setText("Go to\n" + (backPageTitle == null ? "Main\nPage" : backPageTitle));
			
			ActionData ad = new ActionData();
			ad.put(ActionData.KEY_PAGE_NAME, backPageTitle == null ? AppPaths.MAIN_PAGE_FILE : File.separator + backPageTitle + ".tml");
			pages.cell(3, 1).setAction(ad);
			
		}
		
		// Save the page to disk in its new form
		pages.save(newFileName);
		
		pages.finish();

	}
	
	/**
	 * Unzips a bundled icon pack into the icon pack directory, overwriting files of the same name.
	 * If the resource is neither a stream nor an existing file, it silently does nothing.
	 */
	private static void extractIconPack(String iconPackFile) {

		InputStream inputStream = MainStage.class.getResourceAsStream("/resources/" + iconPackFile);
		if (inputStream == null) {
			File file = new File(MainStage.class.getResource("/resources/" + iconPackFile).getFile());
			if (file.exists()) {
				try {
					inputStream = new FileInputStream(file);
				} catch (FileNotFoundException e) {
				}
			} else {
				return;
			}
		}

		if (inputStream != null) {

			File folder = new File(AppPaths.getIconPackDirectory());
			folder.mkdirs();

			byte[] buffer = new byte[1024];
			ZipEntry zipEntry;
			try {
				ZipInputStream zipInputStream = new ZipInputStream(inputStream);

				zipEntry = zipInputStream.getNextEntry();
				while (zipEntry != null) {
					String fileName = zipEntry.getName();
					File newFile = new File(folder + File.separator + fileName);
					// Entries can sit in subfolders, so their parent directories are created
					// first.
					newFile.getParentFile().mkdirs();
					try (FileOutputStream fos = new FileOutputStream(newFile)) {
						int len;
						while ((len = zipInputStream.read(buffer)) > 0) {
							fos.write(buffer, 0, len);
						}
					}

					zipInputStream.closeEntry();
					zipEntry = zipInputStream.getNextEntry();
				}

				zipInputStream.closeEntry();
				zipInputStream.close();
				inputStream.close();

			} catch (IOException e) {
				Alerts.show(Messages.get("MainFrame.Message_importing_icon_packs_error_prefix") + e.getMessage());
				e.printStackTrace();
			} finally {
				// Closes the stream on every path; a second close after success is harmless.
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}

	}

	/**
	 * Prints all of the current user options
	 */
	public final void printSummary() {
		String options = "";

		System.out.println("");
		System.out.println("------- Step: " + stepIndex + " -----------------------------------");
		System.out.println("");

		System.out.println("Language: " + language);

		options = "";
		for (Integer i : selectedPages)
			options += i + ", ";
		System.out.println("Selected Pages: " + options);
		System.out.println("");
		System.out.println("Always connect OBS: " + alwaysConnectObs);

		System.out.println("Create Back buttons: " + createBackButtons);

		System.out.println("");

	}

}
