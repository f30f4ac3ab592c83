package app.core.option;

public interface OptionListener {

	void onClickedOption(MenuOption option);

}
