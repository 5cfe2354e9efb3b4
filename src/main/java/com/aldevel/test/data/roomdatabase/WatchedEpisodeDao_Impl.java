/*
 * Stores and reads watched-episode rows in the `watched_episode` table through a Room database,
 * with every method run by CoroutinesRoom.execute as a suspending call. The constructor builds one
 * insert adapter, one delete-by-id adapter and two shared statements, and the methods reuse them
 * for the life of the object. Each write opens an explicit transaction, marks it successful only
 * after its statement runs, and ends it in a finally block, so a thrown exception rolls the change
 * back. Reads bind their arguments, run the query, copy each cursor row into a new
 * WatchedEpisodeModel, and release the cursor and the pooled query in finally.
 */
package com.aldevel.test.data.roomdatabase;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchedEpisodeDao_Impl implements WatchedEpisodeDao {
  // Every adapter, shared statement and query in this class runs against this one database.
  private final RoomDatabase db;

  // Insert statement, prepared once and reused by addLastWatchedEpisode.
  private final EntityInsertionAdapter<WatchedEpisodeModel> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<WatchedEpisodeModel> deletionAdapter;

  private final SharedSQLiteStatement updateStatement;

  private final SharedSQLiteStatement deleteAllItemStatement;

  public WatchedEpisodeDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<WatchedEpisodeModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, which for an integer primary key lets SQLite
        // choose the key: id 0 gives a new key, while id 7 is kept as 7. If row 7 already exists,
        // OR IGNORE skips the insert with no exception.
        return "INSERT OR IGNORE INTO `watched_episode` (`id`,`name`,`animeObjId`,`image`,`episode`,`nameAndEpisode`,`episodeLink`,`currentMillis`,`totalMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchedEpisodeModel value) {
        // Indexes 1 to 9 follow the column list in createQuery, so adding or reordering a column
        // needs matching changes in both places.
        stmt.bindLong(1, value.getId());
        // Nullable string fields bind SQL NULL instead of passing null to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAnimeObjId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnimeObjId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        // episode, currentMillis and totalMillis are read as primitives, so they are always bound
        // as numbers with no null branch.
        stmt.bindLong(5, value.getEpisode());
        if (value.getNameAndEpisode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNameAndEpisode());
        }
        if (value.getEpisodeLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEpisodeLink());
        }
        stmt.bindLong(8, value.getCurrentMillis());
        stmt.bindLong(9, value.getTotalMillis());
      }
    };
    // Deletes by id alone; the model's other fields are ignored, and a model whose id matches no
    // row deletes nothing.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<WatchedEpisodeModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `watched_episode` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchedEpisodeModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Keyed by nameAndEpisode, not id, so every row sharing that value gets the new currentMillis.
    this.updateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE watched_episode SET currentMillis=? WHERE nameAndEpisode = ?";
        return _query;
      }
    };
    // Unfiltered delete that empties the whole table.
    this.deleteAllItemStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM watched_episode";
        return _query;
      }
    };
  }

  @Override
  public Object addLastWatchedEpisode(final WatchedEpisodeModel watchedEpisodeModel,
      final Continuation<? super Unit> continuation) {
    // The true flag asks Room to treat the callable as a transaction; the callable also opens its
    // own transaction around the insert.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapter.insert(watchedEpisodeModel);
          // The insert commits only if this line is reached; a failed insert skips it, so
          // endTransaction rolls back.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteOneItem(final WatchedEpisodeModel watchedEpisodeModel,
      final Continuation<? super Unit> continuation) {
    // Same transaction pattern as addLastWatchedEpisode, with the delete adapter in place of the
    // insert adapter.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          deletionAdapter.handle(watchedEpisodeModel);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // The id argument is compared with the nameAndEpisode column, and newMillis becomes that row's
  // currentMillis.
  @Override
  public Object update(final long newMillis, final String id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is bound before the transaction opens, and it is released only
        // after endTransaction, even on failure, so it can be reused by the next call.
        final SupportSQLiteStatement _stmt = updateStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newMillis);
        _argIndex = 2;
        // A null id binds NULL, and in SQL `nameAndEpisode = NULL` is never true, so no row is
        // updated.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        db.beginTransaction();
        try {
          // The affected-row count is discarded, so updating a value that matches nothing still
          // completes normally.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          updateStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllItem(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire and release are paired in finally, as in update, so the shared statement returns
        // to use after each call.
        final SupportSQLiteStatement _stmt = deleteAllItemStatement.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          deleteAllItemStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object readAllData(final Continuation<? super List<WatchedEpisodeModel>> continuation) {
    // ORDER BY id DESC returns the rows with the highest ids first, for example ids 9, 4, 1.
    final String _sql = "SELECT * FROM watched_episode ORDER BY id DESC";
    // Pooled query with zero bind arguments; it must be released once the cursor is done, which
    // the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read without a transaction; the cancellation signal is handed to
    // Room's coroutine wrapper.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<WatchedEpisodeModel>>() {
      @Override
      public List<WatchedEpisodeModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop; a missing column makes
          // getColumnIndexOrThrow throw instead of reading a wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAnimeObjId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeObjId");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfNameAndEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAndEpisode");
          final int _cursorIndexOfEpisodeLink = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeLink");
          final int _cursorIndexOfCurrentMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMillis");
          final int _cursorIndexOfTotalMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMillis");
          // Sized from the row count; an empty table yields an empty list, never null.
          final List<WatchedEpisodeModel> _result = new ArrayList<WatchedEpisodeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WatchedEpisodeModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            // Text columns are checked with isNull so that SQL NULL becomes a Java null rather
            // than being read with getString.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpAnimeObjId;
            if (_cursor.isNull(_cursorIndexOfAnimeObjId)) {
              _tmpAnimeObjId = null;
            } else {
              _tmpAnimeObjId = _cursor.getString(_cursorIndexOfAnimeObjId);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpEpisode;
            _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            final String _tmpNameAndEpisode;
            if (_cursor.isNull(_cursorIndexOfNameAndEpisode)) {
              _tmpNameAndEpisode = null;
            } else {
              _tmpNameAndEpisode = _cursor.getString(_cursorIndexOfNameAndEpisode);
            }
            final String _tmpEpisodeLink;
            if (_cursor.isNull(_cursorIndexOfEpisodeLink)) {
              _tmpEpisodeLink = null;
            } else {
              _tmpEpisodeLink = _cursor.getString(_cursorIndexOfEpisodeLink);
            }
            final long _tmpCurrentMillis;
            _tmpCurrentMillis = _cursor.getLong(_cursorIndexOfCurrentMillis);
            final long _tmpTotalMillis;
            _tmpTotalMillis = _cursor.getLong(_cursorIndexOfTotalMillis);
            // The constructor arguments follow the model's field order, the same order used by the
            // insert's column list.
            _item = new WatchedEpisodeModel(_tmpId,_tmpName,_tmpAnimeObjId,_tmpImage,_tmpEpisode,_tmpNameAndEpisode,_tmpEpisodeLink,_tmpCurrentMillis,_tmpTotalMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the query frees the cursor's resources before the
          // query returns to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // The id argument is matched for exact equality against the name column, and it is bound on the
  // caller's thread before the query runs.
  @Override
  public Object readByName(final String id, final Continuation<? super List<WatchedEpisodeModel>> continuation) {
    final String _sql = "SELECT * FROM watched_episode  WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and `name = NULL` matches no row, so the result is an empty
    // list.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Same cancellable, non-transactional read path as readAllData.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<WatchedEpisodeModel>>() {
      @Override
      public List<WatchedEpisodeModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAnimeObjId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeObjId");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfNameAndEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "nameAndEpisode");
          final int _cursorIndexOfEpisodeLink = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeLink");
          final int _cursorIndexOfCurrentMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMillis");
          final int _cursorIndexOfTotalMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMillis");
          // With no ORDER BY, row order is whatever SQLite returns; the row-to-model mapping is
          // the same as in readAllData.
          final List<WatchedEpisodeModel> _result = new ArrayList<WatchedEpisodeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WatchedEpisodeModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpAnimeObjId;
            if (_cursor.isNull(_cursorIndexOfAnimeObjId)) {
              _tmpAnimeObjId = null;
            } else {
              _tmpAnimeObjId = _cursor.getString(_cursorIndexOfAnimeObjId);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpEpisode;
            _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            final String _tmpNameAndEpisode;
            if (_cursor.isNull(_cursorIndexOfNameAndEpisode)) {
              _tmpNameAndEpisode = null;
            } else {
              _tmpNameAndEpisode = _cursor.getString(_cursorIndexOfNameAndEpisode);
            }
            final String _tmpEpisodeLink;
            if (_cursor.isNull(_cursorIndexOfEpisodeLink)) {
              _tmpEpisodeLink = null;
            } else {
              _tmpEpisodeLink = _cursor.getString(_cursorIndexOfEpisodeLink);
            }
            final long _tmpCurrentMillis;
            _tmpCurrentMillis = _cursor.getLong(_cursorIndexOfCurrentMillis);
            final long _tmpTotalMillis;
            _tmpTotalMillis = _cursor.getLong(_cursorIndexOfTotalMillis);
            _item = new WatchedEpisodeModel(_tmpId,_tmpName,_tmpAnimeObjId,_tmpImage,_tmpEpisode,_tmpNameAndEpisode,_tmpEpisodeLink,_tmpCurrentMillis,_tmpTotalMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list: every mapped column is read and written directly as a string, int or
  // long, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
