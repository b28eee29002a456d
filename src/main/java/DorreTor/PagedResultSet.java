package DorreTor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ResultSet implementation for server-side, paging data service operations
 */
public class PagedResultSet
  extends BasePageProvider {
  /**
   * The lock guards pendingCalls and pendingTokens and is also the monitor the fetch thread waits
   * on. Each PageSlot is guarded by its own monitor.
   */
  protected Object lock = new Object();
  protected LinkedList<String> pendingTokens;

  private PageSlot[] slots;

  private volatile boolean closed;
  private Exception fetchError;
  private boolean finished = false;

  private AtomicInteger slotCounter;
  private AtomicInteger fetchCounter;

  protected int threadCount;

  /**
   * Set to 1 by the consumer to allow exactly one page request when paging is single-threaded. The
   * fetch thread clears it again.
   */
  private AtomicInteger signal = new AtomicInteger(0);  // When paging sequentially

  private Semaphore permits = null;
  protected InterruptCallback interruptCallback;

  private String lastNextPage = null;
  private int pageTimeoutSeconds;

  private Thread fetchThread = null;
  private final boolean singleThreaded;

  public PagedResultSet(DataService connection,
                          ConnectionProperties config,
                          CallContext cookie,
                          Hashtable properties,
                          QueryRequest statement,
                          RequestHandler request,
                          Object caller,
                          int fetchMode)
    throws DataException {
    super(connection, config,
          cookie,
          properties, statement,
          request, caller, fetchMode);

    slotCounter = new AtomicInteger(0);
    // In CONTINUE mode the counter starts at parallelism-1, so the first incrementAndGet in
    // fetchNextPage maps to slot 0.
    fetchCounter = new AtomicInteger(getPageThreadIndex(pager));

    singleThreaded = ConnectionUtil.isSequentialPaging(config); // Thread count = 1

    if (this.singleThreaded) {
      threadCount = 1;
    } else {
      threadCount = Math.max(
          (this.pager != null) ? this.pager.getParallelism() : this.metadata.getPageThreads(),
        1);
    }

    this.interruptCallback = new InterruptCallback();
    this.registry.setProperty("interruptcallback", this.interruptCallback);

    slots = new PageSlot[threadCount];

    // The config dictates how long to wait for the page results
    int pageTimeout = this.metadata.getIntOption(15);
    // A non-positive configured timeout falls back to 30 seconds.
    pageTimeoutSeconds = (pageTimeout > 0) ? pageTimeout : 30;

    // Set up the token list
    pendingTokens = new LinkedList<String>();
    // A fair semaphore with one permit per slot keeps in-flight page requests to at most
    // threadCount.
    permits = new Semaphore(threadCount, true);

    for (int i = 0; i < threadCount; i++) {
      slots[i] = new PageSlot(this);
      slots[i].threadIndex = i;
    }

    if (fetchThread == null) {
      fetchThread = Platform.current.newThread(new FetchLoop());
      // Daemon thread, so a result set left open does not keep the JVM alive. The thread stops
      // once closed is set.
      fetchThread.setDaemon(true);
      fetchThread.start();
    }
  }

  private static int getPageThreadIndex(PagingOptions pager) {
    int n = 0;
    if ((pager != null) && (pager.getMode() == PagingOptions.CONTINUE)) {
      n = pager.getParallelism() - 1;
    }

    return n;
  }

  @Override
  protected List<ValueMap> fetchRows() throws Exception {
    if (singleThreaded && ((pager != null) && pager.isSequential())) {
      // Let the fetch thread request the next page
      signal.set(1);
    }

    // The slot counter is advanced only by hasMorePages. Repeated fetchRows calls without it keep
    // reading the same slot.
    int loopCounter = slotCounter.get() % slots.length;
    PageSlot slot = slots[loopCounter];

    synchronized (slot) {
      if ((pager != null) && pager.isSequential()) {
        while (slot.pageIndex == 0) {
          // Wait until the page has been requested
          Monitors.waitOn(slot,
                                 100);
        }
      }

      // Slot state 0 means nothing has been requested yet. The first page is fetched inline with
      // the original properties and no page token.
      if (slot.pageIndex == 0) {
        // First call to sub-pager, requested without a page token
        try {
          permits.acquire(1);
        } catch (InterruptedException e) {
          ErrorReporter.reportInterrupted(e);
        }

        slot.nextPageToken = null;
        slot.startTime = System.currentTimeMillis();

        slot.stopwatch = Platform.current.startTimer(MetricNames.ROOT
                                                             + ".paging.nextpage");
        slot.stopwatch.setTag("page.threadindex",
                                               Integer.toString(slot.threadIndex));
        slot.stopwatch.start();

        PageCall result
          = request.executePage(this.registry, cookie, this.statement, properties, slot);
        slot.resultSet = new PageReader(this.connection, result);
        slot.resultSet.start();

        slot.stopwatch.stop();

        slot.result = result;
        slot.pageIndex = 1;
      }

      else if (slot.pageIndex == 2) { // End of inner result
        // Waits up to pageTimeoutSeconds for the fetch thread to move this slot back to state 1.
        // If it never does, null signals the end of data.
        long expire
          = pageTimeoutSeconds * 1000
          + System.currentTimeMillis();

        while ((slot.pageIndex == 2)
            && (System.currentTimeMillis() < expire)) {
          Monitors.waitOn(slot, 20);
        }

        if (slot.pageIndex == 2) {
          return null; // No more data
        }
      }

      List rows;

      try {
        slot.rows = readResults(slot.resultSet);
        rows = slot.rows;

        // Iterator is read
        loadTokenList();
      } catch (DataException e) {
        // Recoverable errors on a cacheable set end this slot with an empty page and keep the
        // error. All other errors propagate.
        if ((ExceptionHelper.findRecoverable(e) != null) && this.cacheable) {
          slot.pageIndex = 2; // out of result
          lastError = e;
          rows = new ArrayList();
        } else {
          throw e;
        }
      } finally {
        if (!StringUtil.isEmpty(slot.currentToken)) {
          removeToken(slot.currentToken);
        }

        // Always marks the slot as read and returns its permit, even on error, so the fetch thread
        // can reuse the slot.
        slot.pageIndex = 2;

        try {
          permits.release(1);
        } catch (Exception e) {
          throw ExceptionHelper.wrapWithMessage(e, new ErrorMessage("Failed to release semaphore during parallel paging"));
        }
      }

      // Page has finished, so report it
      finishPage(slot);
      slot.rows = null;
      return rows;
    }
  }

  /**
   * Cancels pending page requests, closes the server-side iterators and
   * releases the interrupt callback.
   */
  @Override
  public void close() throws Exception {
    // Idempotent. After the first close completes, later calls return at once.
    if (finished) {
      return;
    }

    closed = true; // No more work
    permits.release(threadCount); // A fetch waiting for a permit goes on, sees closed and stops

    synchronized (lock) {
      try {
        for (int i = 0; i < slots.length; i++) {
          // Only slots with a page in flight (state 1) hold a live call that needs cancelling or
          // closing. Errors there are ignored so the rest of the cleanup still runs.
          if (slots[i].pageIndex == 1) {
            try {
              PageCall result = slots[i].result;

              if (result instanceof CancellableCall) {
                ((CancellableCall)result).cancel();
              } else {
                result.close();
              }
            } catch (Exception e) {
              // nop
            }
          }
        }

        IteratorRegistry.releaseIterators(this.connection, this.statement.getId());
        closeServerIterators();
        super.close();
      } finally {
        if (this.interruptCallback != null) {
          this.interruptCallback.dispose();
          this.registry.setProperty("interruptcallback", null);
        }

        finished = true;
      }
    }
  }

  @Override
  public void setNextPage(String token) {
    if (closed) {
      return;
    }

    // No point waiting if next token was not found ... done
    if (StringUtil.isEmpty(token)) {
      return;
    }

    // Ignore duplicate nextPage token
    if (!StringUtil.isEmpty(lastNextPage) && lastNextPage.equals(token)) {
      return;
    }

    addToken(token);
    lastNextPage = token;
  }

  /**
   * Sends the tokens of pages still open and the registered iterator ids to the result-set close
   * operation. It runs only if a handler for that target exists.
   */
  private void closeServerIterators()
    throws DataException {
    List tokens = null;
    for (int i = 0; i < slots.length; i++) {
      if (slots[i].pageIndex == 1) {
        if (tokens == null) {
          tokens = new ArrayList();
        }

        tokens.add(slots[i].currentToken);
      }
    }

    Hashtable parameterMap = new Hashtable();

    // Pages still open on the server
    if (tokens != null) {
      parameterMap.put("pagetoken", tokens);
    }

    ArrayList iteratorIdList
      = IteratorRegistry.getIteratorIds(connection);

    if (iteratorIdList != null) {
      parameterMap.put("iteratorid", iteratorIdList);
    }

    OperationCall request
      = new OperationCall(null, statement, null, 0, "sys_resultset_close.rsd",
                                    -1, OperationType.CALL_OPERATION, parameterMap);

    Dispatcher dispatcher = this.request.getDispatcher();
    OperationHandler handler
      = dispatcher.findHandler((String)request.getTarget());

    if (handler != null) {
      CallContext cookie
        = dispatcher.createContext(request, null);
      cookie.setProperty("statestore",
                                this.registry.getProperty("statestore"));
      dispatcher.invoke(cookie, handler);
    }
  }

  // Enqueues a page token for the fetch thread
  protected void addToken(String token) {
    synchronized (lock) {
      pendingCalls.add(token);
      Monitors.signalAll(lock);
    }
  }

  protected void addTokens(String[] tokenlist) {
    synchronized (lock) {
      for (String token : tokenlist) {
        pendingCalls.add(token);
      }

      Monitors.signalAll(lock);
    }
  }

  protected void loadTokenList()
    throws DataException {
    if (registry.getProperty("statestore") != null) {
      TokenList tokenList
        = (TokenList)((StateStore)registry.getProperty("statestore")).getItem("tokenlist");

      if (tokenList != null) {
        String[] tokens = tokenList.getTokens();
        addTokens(tokens);
      }
    }
  }

  /**
   * Called as each page table arrives. It queues that page's next token unless the fetch mode
   * wants a single row or value, or the token was just queued.
   */
  protected void onPageRows(PageSlot slot,
                                   ResultTable table)
    throws DataException {
    if (FetchModes.isScalar(this.fetchMode) || FetchModes.isSingleRow(this.fetchMode)) {
      // For single-value page, shouldn't try read more rows
      return;
    }

    // nextPage token placed on the rows
    String nextToken = table.getAttribute("rows@next", false);
    // Check if the page is multiple, and next-page was found ...
    if (!StringUtil.isEmpty(nextToken) && !closed) {
      if (!StringUtil.isEmpty(lastNextPage) && lastNextPage.equals(nextToken)) {
        // Shouldn't try duplicate next-page requests ...
        return;
      }
      // Same token from this slot ... shouldn't be double-booked
      else if ((slot.nextPageToken != null)
          && slot.nextPageToken.equals(nextToken)) {
        return;
      }

      slot.nextPageToken = nextToken;
      lastNextPage = nextToken;

      addToken(nextToken);
    }
  }

  /**
   * Returns the next-page token of the current slot.
   */
  @Override
  public String getNextPageToken()
    throws Exception {
    int loopCounter = slotCounter.get() % slots.length;
    PageSlot slot = slots[loopCounter];
    return slot.nextPageToken;
  }

  /**
   * Moves to the next slot and blocks until its page has been requested.
   *
   * @return true if more pages remain, otherwise false
   * @throws Exception the exception
   */
  @Override
  public boolean hasMorePages() throws Exception {
    if (singleThreaded) {
      signal.set(1);
    }

    synchronized (lock) {
      if (pendingCalls.isEmpty() && pendingTokens.isEmpty()) {
        return false;
      }
    }

    // Advances to the next slot in round-robin order and spins until the fetch thread has a page
    // ready there, or stops once the set is closed, rethrowing the error that stopped the fetch.
    int loopCounter = slotCounter.incrementAndGet() % slots.length;
    PageSlot slot = slots[loopCounter];
    while (slot.pageIndex != 1) {
      if (closed) {
        if (fetchError != null) {
          throw fetchError;
        }
        return false;
      }
      synchronized (slot) {
        Monitors.waitOn(slot, 20);
      }
    }

    // Force the next read to reset the cached rows
    this.cachedRows = null;
    return true;
  }

  private void removeToken(String token) {
    synchronized (lock) {
      pendingTokens.remove(token);
    }
  }

  /**
   * Moves the head of pendingCalls into pendingTokens, which tracks tokens in flight until
   * fetchRows removes them. Returns null when nothing is queued.
   */
  private String pollToken() {
    String token = null;

    synchronized (lock) {
      // Moves the token from the queue to the in-flight list
      if (pendingCalls.size() > 0) {
        token = pendingCalls.removeFirst();
        pendingTokens.add(token);
      }
    }

    return token;
  }

  private void fetchNextPage(String token) throws Exception {
    if (StringUtil.isEmpty(token)) {
      return;
    }

    // Serialises fetch dispatch so two fetches never claim the same slot index at once.
    synchronized (slots) { // Make sure we hit only one at the time
      int fetchIndex = fetchCounter.incrementAndGet();
      PageSlot slot = slots[fetchIndex % slots.length];
      // Semaphore, wait and prevent upto threadCount acquires()
      try {
        permits.acquire(1);
      } catch (InterruptedException e) {
        ErrorReporter.reportInterrupted(e);
      }

      // Waits until the previous page in this slot has been read, so its result is not
      // overwritten, or until the set is closed.
      while (slot.pageIndex == 1 && !closed) {
        synchronized (slot) {
          Monitors.waitOn(slot, 20);
        }
      }
      if (closed) {
        return;
      }

      synchronized (slot) {
        this.lastAccess = System.currentTimeMillis();

        // Each request gets its own copy of the properties, so the rows@next token does not leak
        // into the shared map.
        Hashtable localProperties 
          = copyHashtable(properties);

        localProperties.put("rows@next", token);

        slot.nextPageToken = null;
        slot.currentToken = token;

        slot.startTime = System.currentTimeMillis();

        slot.stopwatch = Platform.current.startTimer(MetricNames.ROOT
                                                             + ".paging.nextpage");
        slot.stopwatch.setTag("page.threadindex",
                                               Integer.toString(slot.threadIndex));
        slot.stopwatch.start();

        PageCall result = request.executePage(this.registry, this.cookie, this.statement, localProperties, slot);
        slot.resultSet = new PageReader(this.connection, result);
        slot.resultSet.start();

        slot.stopwatch.stop();

        slot.result = result;
        slot.pageIndex = 1; // Ready to read
      }
    }
  }

  private void handleFetchError(Exception e) {
    this.connection.getLogger().logException(0, LogCategories.GENERAL, e);
  }

  private void finishPage(PageSlot slot) throws DataException {
    // Number of rows read from this page
    int rowsRead = (slot.rows == null) ? 0 : slot.rows.size();
    // The row total is accumulated in statementId.
    statementId += rowsRead;

    slot.stopwatch.setTag("page.size", Integer.toString(rowsRead));
    slot.stopwatch.finish();

    if (StringUtil.isEmpty(slot.nextPageToken) && createdAt > 0) {
      // No next-page token: single page or last page
      logPageResult(this.connection, slot);
    } else {
      logPageResult(this.connection, slot);
    }
  }

  private static void logPageResult(final ConnectionProperties connection, final PageSlot slot) {

    /*
     * Message to report the # of rows read
     */
    connection.logMessage(2,
                                          LogCategories.PAGING,
                                          () -> {
            int rowsRead = (slot.rows == null) ? 0 : slot.rows.size();
            long pageTime = slot.endTime - slot.startTime;

            StringBuilder message = new StringBuilder()
              .append(Messages
                                                .format(
                                                  "Page successful: {0} results ({1} ms)",
                                                  Integer.valueOf(rowsRead),
                                                  Long.valueOf(pageTime)));

            if (slot.nextPageToken != null) {
              LogSanitizer encoder
                = new LogSanitizer();
              String token
                = encoder
                .mask(
                  slot.nextPageToken,
                  "key_value",
                  LogSanitizer.STANDARD);
              message
                .append(" ")
                .append(Messages
                                             .format(
                                               "NextPage: [{0}]",
                                               token));
            }

            return message.toString();
        });
  }

  class PageSlot implements TableListener, StateListener {
    /**
     * Slot states: 0 idle, 1 page requested and readable, 2 page consumed.
     */
    public int pageIndex = 0;       // 0 = idle ; 1 = page requested ; 2 = finished with (inner) result set

    public PageCall result = null; // the result
    public PageReader resultSet = null;

    public List<ValueMap> rows = new ArrayList<ValueMap>();

    public String nextPageToken = null;         // The (current) nextPageToken on this sub-pager
    public String currentToken = null;

    public int threadIndex = 0;
    public long startTime = 0;
    public long endTime = 0;

    public PageTimer stopwatch;
    private PagedResultSet outer;

    public PageSlot(
                    PagedResultSet outer) {
      this.outer = outer;
    }

    @Override
    public void onTable(TableSource connection,
                         ResultTable table) throws DataException {
      this.outer.onPageRows(this, table);
    }

    @Override
    public void onStateChanged(int state) {
      // State 3 marks completion and records the end time used for the page duration log.
      if (state == 3) {
        this.endTime = System.currentTimeMillis();
      }
    }
  }

  class FetchLoop implements Runnable {
    @Override
    public void run() {
      while (true) {
        try {
          synchronized (lock) {
            // Sleeps until a token is queued or the set is closed. In single-threaded mode it also
            // needs the consumer's signal, so at most one page is prefetched.
            while (!closed && pendingCalls.isEmpty()) {
              Monitors.waitOn(lock,
                                     200);
            }

            if (singleThreaded) {
              while (!closed && (signal.get() == 0)) {
                Monitors.waitOn(lock,
                                       200);
              }

              signal.set(0);
            }
          }

          if (closed) {
            return;
          }

          String nextPageToken = pollToken();
          fetchNextPage(nextPageToken);
        }
        catch (Exception e) {
          // Any fetch failure stops the loop for good. It is logged and kept, and hasMorePages
          // throws it to the consumer.
          fetchError = e;
          closed = true;
          handleFetchError(e);
        }
      }
    }
  }
}
