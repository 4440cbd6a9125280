/*
 * Checks the text rules of PhoneNumbers and the duration format of DateFormats with fixed inputs
 * and exact expected strings. The areas covered are stripping a number to digits and a leading
 * plus, grouping it for display, building an SQL LIKE pattern, and writing seconds as hours,
 * minutes and seconds. Any change to spacing or symbols in these outputs fails here.
 */
package common.system.phone.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.ui.DateFormats;

public class PhoneNumbersTest {

    @Test
    public void normalizeKeepsDigitsAndLeadingPlus() {
        assertEquals("+15551234567", PhoneNumbers.normalize("+1 (555) 123-45 67"));
        assertEquals("5551234", PhoneNumbers.normalize("555-1234"));
        assertEquals("", PhoneNumbers.normalize(null));
    }

    @Test
    public void formatGroupsDigitsInThreesWithoutALoneLastDigit() {
        // Ten digits in threes would end in a single lone 7, so the last group takes four digits
        // instead.
        assertEquals("555 123 4567", PhoneNumbers.format("(555) 123-4567"));
        // The plus stays in front, and the eleven digits divide as 3, 3, 3 and 2, so no group of
        // four is needed.
        assertEquals("+155 512 345 67", PhoneNumbers.format("+15551234567"));
        assertEquals("112", PhoneNumbers.format("112"));
    }

    @Test
    public void likePatternMatchesTheNumberHoweverItWasStored() {
        String pattern = PhoneNumbers.toLikePattern("555-1234");
        assertEquals("%5%5%5%1%2%3%4", pattern);
        // Replacing each % with .* mimics LIKE: the seven digits must appear in order with
        // anything between them, so "5551235" fails on its last digit.
        String regex = pattern.replace("%", ".*");
        assertTrue("+1 555 123 4".replace(" ", "").matches(regex));
        assertTrue("(555) 12-34".matches(regex));
        assertFalse("5551235".matches(regex));
    }

    @Test
    public void durationReadsLikeTheTimerDisplay() {
        assertEquals("0s", DateFormats.formatDuration(0));
        assertEquals("1m 30s", DateFormats.formatDuration(90));
        assertEquals("1h 0m 5s", DateFormats.formatDuration(3605));
    }
}
