package app.core.ui2;

import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.layout.Region;

public final class ResizingMenu extends ContextMenu
{
    public ResizingMenu()
    {
        setOnShown( event -> {
            // The skin exists only once the menu is shown. The menu's own max height is copied to
            // the content node so it limits that node too.
            Node contentNode = getSkin().getNode();
            if ( contentNode instanceof Region)
                // Apply this menu's max height to its skin node.
                ((Region)contentNode).setMaxHeight(getMaxHeight());
        } );
    }
}
