// Stand-in for ACF's Paper command manager: registers each alias of a BaseCommand as a server command
// and runs it by its annotations: @Subcommand by the first argument, else @Default; class and method
// @CommandPermission; the sender type; String, @Optional and String... parameters; usage when an
// argument is missing; tab completion from @CommandCompletion.
package me.sylavo.shaded.acf;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.sylavo.shaded.acf.annotation.CommandAlias;
import me.sylavo.shaded.acf.annotation.CommandCompletion;
import me.sylavo.shaded.acf.annotation.CommandPermission;
import me.sylavo.shaded.acf.annotation.Default;
import me.sylavo.shaded.acf.annotation.Optional;
import me.sylavo.shaded.acf.annotation.Subcommand;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class PaperCommandManager {
    private final CommandCompletions completions = new CommandCompletions();
    private final Locales locales = new Locales();

    /**
     * The plugin is ignored, where ACF registers its commands under it.
     */
    public PaperCommandManager(final Plugin plugin) {
    }

    public CommandCompletions getCommandCompletions() {
        return completions;
    }

    public Locales getLocales() {
        return locales;
    }

    /** The stand-in has no unstable parts to switch on, so this changes nothing. */
    public void enableUnstableAPI(final String api) {
    }

    public void registerCommand(final BaseCommand command) {
        // Only the class's @CommandAlias is read; ACF also registers each method's @CommandAlias
        // as a command of its own.
        for (final String alias : command.getClass().getAnnotation(CommandAlias.class).value().split("\\|")) {
            Bukkit.getServer().getCommandMap().register(new RootCommand(alias, command));
        }
    }

    /** The method a line runs and the arguments left for it. */
    private static final class Target {
        private final Method method;
        private final String[] args;
        private final String path;

        private Target(final Method method, final String[] args, final String path) {
            this.method = method;
            this.args = args;
            this.path = path;
        }
    }

    private final class RootCommand extends Command {
        private final BaseCommand handler;

        private RootCommand(final String name, final BaseCommand handler) {
            super(name);
            this.handler = handler;
        }

        private Target find(final String label, final String[] args) {
            Method fallback = null;
            for (final Method method : handler.getClass().getMethods()) {
                final Subcommand subcommand = method.getAnnotation(Subcommand.class);
                if (subcommand != null && args.length > 0
                        && Arrays.asList(subcommand.value().toLowerCase().split("\\|")).contains(args[0].toLowerCase())) {
                    return new Target(method, Arrays.copyOfRange(args, 1, args.length), label + " " + args[0]);
                }
                if (method.isAnnotationPresent(Default.class)) {
                    fallback = method;
                }
            }
            return fallback == null ? null : new Target(fallback, args, label);
        }

        private boolean permitted(final CommandSender sender, final Method method) {
            for (final CommandPermission permission : Arrays.asList(
                    handler.getClass().getAnnotation(CommandPermission.class), method.getAnnotation(CommandPermission.class))) {
                if (permission != null && !sender.hasPermission(permission.value())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean execute(final CommandSender sender, final String label, final String[] args) {
            final Target target = find(label, args);
            if (target == null) {
                sender.sendMessage("Unknown subcommand. Usage: /" + label + " <subcommand>");
                return true;
            }
            if (!permitted(sender, target.method)) {
                sender.sendMessage(locales.getMessage(MessageKeys.PERMISSION_DENIED));
                return true;
            }
            final Parameter[] parameters = target.method.getParameters();
            if (!parameters[0].getType().isInstance(sender)) {
                sender.sendMessage("This command can only be used by players.");
                return true;
            }
            final Object[] values = new Object[parameters.length];
            values[0] = sender;
            for (int i = 1; i < parameters.length; i++) {
                final int arg = i - 1;
                if (parameters[i].isVarArgs()) {
                    values[i] = arg < target.args.length ? Arrays.copyOfRange(target.args, arg, target.args.length) : new String[0];
                } else if (arg < target.args.length) {
                    // A String at the end takes the rest of the words, as ACF's does.
                    values[i] = i < parameters.length - 1 ? target.args[arg]
                            : String.join(" ", Arrays.copyOfRange(target.args, arg, target.args.length));
                } else if (!parameters[i].isAnnotationPresent(Optional.class)) {
                    sender.sendMessage("Usage: /" + target.path + " " + Arrays.stream(parameters).skip(1)
                            .map(p -> p.isAnnotationPresent(Optional.class) || p.isVarArgs() ? "[" + p.getName() + "]" : "<" + p.getName() + ">")
                            .collect(Collectors.joining(" ")));
                    return true;
                }
            }
            try {
                target.method.invoke(handler, values);
            } catch (IllegalAccessException | InvocationTargetException ex) {
                // A failing handler throws out of the command here; ACF catches the error, logs it
                // and tells the sender an error occurred.
                throw new IllegalStateException("Command /" + label + " failed", ex);
            }
            return true;
        }

        /**
         * The subcommand names for the first argument, then the @CommandCompletion word at the
         * position of the argument being typed, each kept when it starts with what is typed.
         */
        @Override
        public List<String> tabComplete(final CommandSender sender, final String alias, final String[] args) {
            final List<String> result = new ArrayList<>();
            if (args.length == 1) {
                for (final Method method : handler.getClass().getMethods()) {
                    final Subcommand subcommand = method.getAnnotation(Subcommand.class);
                    if (subcommand != null) {
                        // Every subcommand name is offered whether or not the sender may run it,
                        // where ACF leaves out those the sender lacks permission for.
                        result.addAll(Arrays.asList(subcommand.value().split("\\|")));
                    }
                }
            }
            final Target target = find(alias, args);
            final CommandCompletion completion = target == null ? null : target.method.getAnnotation(CommandCompletion.class);
            if (completion != null) {
                final String[] words = completion.value().split(" ");
                final int index = target.args.length - 1;
                if (index >= 0 && index < words.length) {
                    result.addAll(completions.complete(words[index], sender, String.join(" ", args)));
                }
            }
            final String typed = args[args.length - 1].toLowerCase();
            return result.stream().filter(word -> word.toLowerCase().startsWith(typed)).collect(Collectors.toList());
        }
    }
}
