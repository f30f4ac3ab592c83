package app.touchobject;

import app.core.option.OptionListener;
import app.core.option.MenuOption;

final class VariableOptionListener implements OptionListener {
	private VariablesMenuHandler owner;

	VariableOptionListener(VariablesMenuHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClickedOption(MenuOption menuOpt) {
		String text = owner.owner.nameField.getText();
		owner.owner.nameField.setText(text + menuOpt.getPlaceholder());
	}
}
