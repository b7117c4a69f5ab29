#!/bin/sh
# Builds the bundled database src/main/res/raw/ixsalia (R.raw.ixsalia, copied on first use by
# app.database.DatabaseHelper) from the schema src/main/db/ixsalia.sql with the sqlite3 CLI.
# Run from anywhere: sh src/main/db/make-db.sh
set -e
here=$(cd "$(dirname "$0")" && pwd)
res="$here/../res/raw"
command -v sqlite3 >/dev/null 2>&1 || { echo "make-db: sqlite3 is missing (apt-get install -y sqlite3)" >&2; exit 1; }
mkdir -p "$res"
tmp="$res/ixsalia.tmp"
rm -f "$tmp"
sqlite3 "$tmp" < "$here/ixsalia.sql"
sqlite3 "$tmp" "PRAGMA journal_mode = DELETE; VACUUM;" >/dev/null
mv "$tmp" "$res/ixsalia"
echo "make-db: wrote $res/ixsalia (user_version $(sqlite3 "$res/ixsalia" 'PRAGMA user_version;'))"
