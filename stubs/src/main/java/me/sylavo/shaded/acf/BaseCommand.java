// Stand-in for ACF's BaseCommand: a command class whose annotations PaperCommandManager reads.
package me.sylavo.shaded.acf;

public abstract class BaseCommand {
}
