/*
 * Immutable holder for a client name and five integer version parts, all set once by the
 * constructor and exposed only through getters.
 */
package info;

public class ClientInfo {
    private int major ;
    private int minor ;
    private int patch ;
    private int build ;
    private int revision ;
    private String name ;

    /**
     * Argument order is name first, then major, minor, patch, build and revision.
     */
    public ClientInfo(String name, int major, int minor, int patch, int build, int revision) {
        this.name = name ;
        this.major = major ;
        this.minor = minor ;
        this.patch = patch ;
        this.build = build ;
        this.revision = revision ;
    }

    public int getMinor() {
        return minor;
    }

    public int getRevision() {
        return revision;
    }

    public int getBuild() {
        return build;
    }

    public int getPatch() {
        return patch;
    }

    public String getName() {
        return name;
    }

    public int getMajor() {
        return major;
    }
}
