package nl.syvotec.chatcolor;

/**
 * The version type that Version orders and compares with.
 */
interface VersionType extends Comparable<VersionType>
{
}
