package com.ts.mobile.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;

public class PromiseFutureTest
{
    private static <V, E> ObservableFuture.Listener<V, E> recorder(final List<Object> events)
    {
        return new ObservableFuture.Listener<V, E>()
        {
            @Override
            public void onComplete(V result) { events.add("complete:" + result); }

            @Override
            public void onReject(E error) { events.add(error); }
        };
    }

    @Test
    public void completeWakesWaiterAndNotifiesEarlyAndLateListeners() throws Exception
    {
        final PromiseFuture<String, Exception> future = new PromiseFuture<>();
        List<Object> events = new ArrayList<>();
        future.addListener(recorder(events));
        Thread completer = new Thread(() -> future.complete("done"));
        completer.start();

        assertEquals("done", future.get(5, TimeUnit.SECONDS));
        completer.join();
        assertTrue(future.isDone());
        future.addListener(recorder(events));
        assertEquals(List.of("complete:done", "complete:done"), events);
    }

    @Test
    public void rejectRaisesFromGetAndReachesListeners() throws Exception
    {
        PromiseFuture<String, Exception> future = new PromiseFuture<>();
        List<Object> events = new ArrayList<>();
        future.addListener(recorder(events));
        Exception error = new IllegalStateException("refused");
        future.reject(error);

        try
        {
            future.get();
            fail("a rejected future returns no value");
        }
        catch (ExecutionException e)
        {
            assertSame(error, e.getCause());
        }
        assertEquals(List.of(error), events);
    }

    @Test(expected = TimeoutException.class)
    public void timedGetOfAnUnresolvedFutureTimesOut() throws Exception
    {
        new PromiseFuture<String, Exception>().get(10, TimeUnit.MILLISECONDS);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void cancelIsRefused()
    {
        new PromiseFuture<String, Exception>().cancel(true);
    }
}
