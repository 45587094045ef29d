#!/usr/bin/env bash
# Writes the README's list of assistant's source files that the build does not compile (between the
# left-out markers), from what the last build staged (assistant/target/staged/java). With --check it
# writes nothing and fails when the README's list differs.
set -euo pipefail
cd "$(dirname "$0")/.."
src=assistant/src/main/java
staged=assistant/target/staged/java
[ -d "$staged" ] || { echo "left-out: build assistant first" >&2; exit 2; }
out=$( (cd "$src" && find . -type f | sed 's#^\./##' | LC_ALL=C sort) | while IFS= read -r f; do
  [ -f "$staged/$f" ] || echo "$f"
done)
count=$(printf '%s' "$out" | grep -c . || true)
block=$(mktemp)
{
  echo "<!-- left-out:start -->"
  echo "$count of assistant's source files are not compiled yet (\`.ci/left-out.sh\` writes this list from the build's stage list). They use classes that are still"
  echo "missing (their own screens, contracts, models and beans, and outside SDKs); each comes into"
  echo "the stage list once it compiles:"
  echo
  printf '%s\n' "$out" | grep . | awk '{ d = $0; sub(/[^\/]*$/, "", d); f = substr($0, length(d) + 1)
    if (d != last) { if (line != "") print line; line = "- `" d "`: " f; last = d } else line = line ", " f }
    END { if (line != "") print line }'
  echo "<!-- left-out:end -->"
} > "$block"
new=$(mktemp)
awk -v block="$block" '/<!-- left-out:start -->/ { while ((getline l < block) > 0) print l; skip = 1; next }
  /<!-- left-out:end -->/ { skip = 0; next } !skip' README.md > "$new"
if [ "${1:-}" = "--check" ]; then
  diff -u README.md "$new" || { echo "left-out: README's list is out of date; run .ci/left-out.sh" >&2; exit 1; }
else
  cp "$new" README.md
fi
rm -f "$block" "$new"
