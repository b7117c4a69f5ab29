#!/usr/bin/env bash
# Recomputes build-excludes.txt: builds a copy of the work tree with an empty list, adds the files that
# fail to compile, and repeats until the build passes; then copies the list back.
set -u
here=$(cd "$(dirname "$0")/.." && pwd); w=$(mktemp -d)
(cd "$here" && tar --exclude=./target --exclude=./.git -cf - .) | tar -C "$w" -xf -
cd "$w"; head -1 build-excludes.txt > be.new && mv be.new build-excludes.txt
for i in $(seq 1 40); do
  mvn -q -o compile > build.log 2>&1 && { cp build-excludes.txt "$here/build-excludes.txt"; echo "compiled after $i rounds"; rm -rf "$w"; exit 0; }
  files=$(grep -oE "$w/target/src-main/[^:]+\.(java|kt)" build.log | sed "s|$w/target/src-main/||" | sort -u)
  [ -n "$files" ] || { echo "build fails outside the sources: $w/build.log"; exit 1; }
  echo "$files" >> build-excludes.txt
done
exit 1
