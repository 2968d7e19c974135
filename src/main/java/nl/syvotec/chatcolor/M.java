package nl.syvotec.chatcolor;

import org.apache.maven.artifact.versioning.ComparableVersion;

/**
 * A version string, ordered as Maven orders versions.
 */
final class M extends ComparableVersion
{
    M(String version)
    {
        super(version);
    }
}
