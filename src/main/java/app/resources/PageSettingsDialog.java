package app.resources;

import app.core.board.BoardLayer;
import app.core.model.NamedItem;
import app.core.page.PageManager;
import app.core.page.PageSettings;
import app.frames.Messages;

import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.Window;

/**
 * The settings of a page: the process or window title it follows, or whether
 * it is the default page, and whether auto navigation may leave it.
 */
final class PageSettingsDialog extends Dialog<ButtonType> {

	PageSettingsDialog(Window owner, BoardLayer page) {
		initOwner(owner);
		setTitle(Messages.get("PageSettings.title"));
		PageSettings settings = new PageSettings();
		settings.setName(page.getTitle());
		settings.setProcess(page.getNavigationTargets());
		settings.setEnabled(!page.isNavigationIgnored());

		ComboBox<NamedItem> type = new ComboBox<>();
		type.getItems().addAll(new NamedItem(0, Messages.get("PageSettings.navigation_none")),
				new NamedItem(1, Messages.get("PageSettings.navigation_process")),
				new NamedItem(2, Messages.get("PageSettings.navigation_title")));
		if (settings.isDefaultAllowed()) {
			type.getItems().add(new NamedItem(3, Messages.get("General.label_page_set_as_default")));
		}
		type.getItems().stream().filter(i -> i.getValue() == page.getNavigationType()).findFirst()
				.ifPresent(type::setValue);
		TextField targets = new TextField(settings.getProcess());
		CheckBox enabled = new CheckBox(Messages.get("PageSettings.enabled"));
		enabled.setSelected(settings.isEnabled());

		GridPane form = new GridPane();
		form.setHgap(10);
		form.setVgap(10);
		form.addRow(0, new Label(Messages.get("PageSettings.name")), new Label(settings.getName()));
		form.addRow(1, new Label(Messages.get("PageSettings.navigation")), type);
		form.addRow(2, new Label(Messages.get("PageSettings.targets")), targets);
		form.add(enabled, 1, 3);
		getDialogPane().setContent(form);
		getDialogPane().getButtonTypes().setAll(ButtonType.OK, ButtonType.CANCEL);

		setResultConverter(button -> {
			if (button == ButtonType.OK) {
				settings.setProcess(targets.getText().trim());
				settings.setEnabled(enabled.isSelected());
				int oldType = page.getNavigationType();
				String oldTargets = page.getNavigationTargets();
				boolean oldIgnored = page.isNavigationIgnored();
				page.setNavigationType(type.getValue() == null ? 0 : type.getValue().getValue());
				page.setNavigationTargets(settings.getProcess());
				page.setNavigationIgnored(!settings.isEnabled());
				if (PageManager.getInstance().registerPage(page)) {
					page.save();
					if (page.isNavigationIgnored()) {
						PageManager.getInstance().addIgnoredName(page.getFileName());
					} else {
						PageManager.getInstance().removeIgnoredProcess(page.getFileName());
					}
				} else {
					page.setNavigationType(oldType);
					page.setNavigationTargets(oldTargets);
					page.setNavigationIgnored(oldIgnored);
					PageManager.getInstance().registerPage(page);
				}
			}
			return button;
		});
	}

}
