package nl.syvotec.chatcolor;

import org.apache.maven.artifact.versioning.ComparableVersion;
import org.jetbrains.annotations.NotNull;

/**
 * Wraps a ComparableVersion and orders by it; hashCode follows its hashCode so that equal versions
 * hash alike.
 */
final class Version implements VersionType
{
    private ComparableVersion version;

    public Version(String text)
    {
        parseVersion(text);
    }

    @Override
    public int hashCode()
    {
        return 11 + version.hashCode();
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        // Any VersionType may equal a Version; one that is not a Version is compared after being
        // parsed again from its toString.
        if (!(other instanceof VersionType))
        {
            return false;
        }
        return compareTo((VersionType) other) == 0;
    }

    public int compareTo(@NotNull VersionType otherVersion)
    {
        if (otherVersion instanceof Version)
        {
            return version.compareTo(((Version) otherVersion).version);
        }
        return compareTo(new Version(otherVersion.toString()));
    }

    public final void parseVersion(String version)
    {
        this.version = new ComparableVersion(version);
    }

    @Override
    public String toString()
    {
        return version.toString();
    }
}
