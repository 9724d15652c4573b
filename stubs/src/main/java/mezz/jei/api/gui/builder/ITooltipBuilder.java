// Stand-in for JEI's ITooltipBuilder (JEI is not served here): only what this mod calls.
package mezz.jei.api.gui.builder;

import java.util.List;

import net.minecraft.network.chat.Component;

public interface ITooltipBuilder {
    void add(Component line);

    void addAll(List<? extends Component> lines);
}
