package base;

/** The base of the permission helpers. */
public abstract class PermissionBase {
}
