/*
 * Tests Version as an ordering: a version sorts before a longer one that extends it, 1.0 and 1.0.0
 * are equal with equal hash codes, and a foreign VersionType is compared and matched through its
 * toString text, since its own compareTo returns 0 for everything.
 */
package nl.syvotec.chatcolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VersionTest
{
    @Test
    void versionsOrderAndCompareAsMavenVersions()
    {
        assertTrue(new Version("1.0").compareTo(new Version("1.0.1")) < 0);
        assertTrue(new Version("1.0.1").compareTo(new Version("1.1")) < 0);
        assertEquals(new Version("1.0"), new Version("1.0.0"));
        assertEquals(new Version("1.0").hashCode(), new Version("1.0.0").hashCode());

        VersionType other = new VersionType()
        {
            public int compareTo(VersionType version)
            {
                return 0;
            }

            @Override
            public String toString()
            {
                return "1.1";
            }
        };
        assertTrue(new Version("1.0").compareTo(other) < 0);
        assertEquals(new Version("1.1"), other);
    }
}
