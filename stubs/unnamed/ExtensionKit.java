// Stand-in (stubs/) for the crash-report kits: the report service can't be reached from here.
package unnamed;

public class ExtensionKit {
}
