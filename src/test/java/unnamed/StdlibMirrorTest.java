/*
 * Checks helpers that follow Kotlin standard-library rules: string search, split and replace,
 * index progressions, and the Result encoding, where a success is the bare value and a failure is
 * a Result.Failure. It also covers ContinuationImpl's handling of a frame that throws or returns,
 * the map and set builders, and the arity checks on function objects. Each test feeds literal
 * inputs and compares them with the results the stdlib rules give.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The Kotlin-stdlib mirror's rules that the app's helpers rest on.
 */
public class StdlibMirrorTest {

    /**
     * Drains a progression into a list so that its steps can be compared.
     */
    private static List<Integer> ints(Iterable<Integer> progression) {
        List<Integer> out = new ArrayList<>();
        for (Integer i : progression) out.add(i);
        return out;
    }

    @Test
    public void textSearchAndIndexRanges() {
        // Empty pieces are kept, including the trailing one, so "a,,b," gives four parts.
        assertEquals(Arrays.asList("a", "", "b", ""), StringSearch.split("a,,b,", new String[]{","}));
        assertEquals(Arrays.asList("a", "b", "", "c"), StringSearch.split("a,b;;c", new String[]{",", ";"}));
        // The boolean is ignoreCase: true finds "World" at index 6, while false finds nothing.
        assertEquals(6, StringSearch.indexOf2(0, "Hello World", "WORLD", true));
        assertEquals(-1, StringSearch.indexOf2(0, "Hello World", "WORLD", false));
        // Searches for "c" within 3..6 of "abcabc" and finds index 5.
        assertEquals(5, StringSearch.indexOfImpl(new StringBuilder("abcabc"), "c", 3, 6, false, false));
        // With the last flag true the search runs backwards from 5 down to 0, so it finds the
        // later "abc" at 3.
        assertEquals(3, StringSearch.indexOfImpl("abcabc", "abc", 5, 0, false, true));
        assertTrue(StringSearch.contains("permission", "miss"));
        assertEquals("ab", StringSearch.trim("  ab ").toString());
        assertEquals("a-b-c", TextUtilsKt.replace("a.b.c", ".", "-"));
        // Replacing the empty string inserts the replacement before, between and after the
        // characters, so "ab" gives "-a-b-".
        assertEquals("-a-b-", TextUtilsKt.replace("ab", "", "-"));
        assertTrue(TextUtilsKt.isBlank(" \t"));
        assertFalse(TextUtilsKt.isBlank(" a "));
        // the first listed keyword wins at a position, and the result is (index, length)
        assertEquals(new Pair2<>(1, 2), new IndexOfMatcher(Arrays.asList("bc", "b"), false).invoke("abcd", 0));
        assertEquals(new Pair2<>(2, 1), new IndexOfMatcher(Arrays.asList("C", "x"), true).invoke("abcd", 0));
        assertNull(new IndexOfMatcher(Arrays.asList("z"), false).invoke("abcd", 0));
        // Steps from 1 by 3 while staying at or below 8: 1, 4, 7; the next value, 10, is past the
        // end.
        assertEquals(Arrays.asList(1, 4, 7), ints(new IndexProgression(1, 8, 3)));
        // A negative step counts down: 10, 6, 2; the next value, -2, is below 1.
        assertEquals(Arrays.asList(10, 6, 2), ints(new IndexProgression(10, 1, -4)));
        // A range whose end is below its start yields no values.
        assertTrue(ints(new IndexRange(3, 2)).isEmpty());
    }

    @Test
    public void resultSuccessAndFailure() {
        IOException failure = new IOException("disk");
        // A bare value counts as a success, so exceptionOrNull returns null; only a Result.Failure
        // yields its exception.
        assertNull(Result.exceptionOrNull("value"));
        assertSame(failure, Result.exceptionOrNull(new Result.Failure(failure)));
        ResultKt.throwOnFailure("value");
        try {
            ResultKt.throwOnFailure(new Result.Failure(failure));
            fail();
        } catch (Throwable t) {
            // throwOnFailure rethrows the very exception object held by the failure, not a
            // wrapper.
            assertSame(failure, t);
        }
        // a frame that throws hands a failure to its completion; one that returns, its value
        final Object[] got = new Object[1];
        Continuation2<Object> completion = new Continuation2<Object>() {
            public ContextChain getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { got[0] = result; }
        };
        // resumeWith catches the frame's exception and hands it to the completion as a
        // Result.Failure.
        new ContinuationImpl(completion) {
            public Object invokeSuspend(Object result) { throw new IllegalStateException("boom"); }
        }.resumeWith(UnitValue.INSTANCE);
        assertEquals("boom", Result.exceptionOrNull(got[0]).getMessage());
        new ContinuationImpl(completion) {
            public Object invokeSuspend(Object result) { return "done"; }
        }.resumeWith(UnitValue.INSTANCE);
        assertEquals("done", got[0]);
    }

    @Test
    public void mapAndSetBuilders() {
        assertTrue(MapBuilders.toMap(new ArrayList()).isEmpty());
        ArrayList<Pair2<String, Integer>> pairs = new ArrayList<>(Arrays.asList(new Pair2<>("a", 1), new Pair2<>("b", 2), new Pair2<>("a", 3)));
        // For a duplicate key the last value wins (3), while "a" keeps its first position.
        Map map = MapBuilders.toMap(pairs);
        assertEquals(Arrays.asList("a", "b"), new ArrayList<>(map.keySet()));
        assertEquals(3, map.get("a"));

        MapBackedSet<String> set = new MapBackedSet<>();
        assertTrue(set.add("x"));
        assertTrue(set.add("y"));
        // Adding an element already present returns false and leaves the size at 2.
        assertFalse(set.add("x"));
        assertEquals(2, set.size());
        assertTrue(set.remove("x"));
        assertFalse(set.contains("x"));
        assertTrue(set.add("x"));
        Iterator<String> it = set.iterator();
        // Iteration follows insertion order, so the re-added "x" now comes after "y".
        assertEquals("y", it.next());
        assertEquals("x", it.next());
        try {
            ((MapBackedSet<String>) MapBackedSet.EMPTY).add("z");
            fail();
        } catch (UnsupportedOperationException expected) {
        }

        HashArrayMap<String, Integer> backing = new HashArrayMap<>();
        backing.put("a", 1);
        backing.put("b", 1);
        // values().remove drops one entry holding the value: the last one
        assertTrue(backing.values().remove(1));
        assertEquals("{a=1}", backing.toString());
        assertTrue(backing.entrySet().contains(new java.util.AbstractMap.SimpleEntry<>("a", 1)));
        // Removing through entrySet needs both key and value to match: ("a", 2) leaves the entry,
        // while ("a", 1) removes it.
        assertFalse(backing.entrySet().remove(new java.util.AbstractMap.SimpleEntry<>("a", 2)));
        assertTrue(backing.entrySet().remove(new java.util.AbstractMap.SimpleEntry<>("a", 1)));
        assertTrue(backing.isEmpty());
    }

    @Test
    public void typeCasts() {
        // PlusFold passes at arity 2 and TextFunction at arity 1, and null passes at any arity.
        TypeCasts.checkFunctionArity(2, PlusFold.instance);
        TypeCasts.checkFunctionArity(1, new TextFunction("abc"));
        TypeCasts.checkFunctionArity(5, null);
        for (Object notArity1 : new Object[]{PlusFold.instance, "text"}) {
            try {
                TypeCasts.checkFunctionArity(1, notArity1);
                fail();
            } catch (ClassCastException e) {
                // The message names the Function1 interface, and the next assertion shows the
                // first stack frame is not inside TypeCasts.
                assertTrue(e.getMessage().endsWith("cannot be cast to kotlin.jvm.functions.Function1"));
                assertFalse(e.getStackTrace()[0].getClassName().equals(TypeCasts.class.getName()));
            }
        }
    }
}
