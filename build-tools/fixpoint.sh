#!/bin/bash
# Grow build-tools/compiled-sources.txt to the largest set of sources that compiles, in the worktree you run it in.
# usage: bash build-tools/fixpoint.sh            # try every source file under src/main/java
#        bash build-tools/fixpoint.sh PATH...         # try the current list plus these files/folders only (faster)
# Then look at the list with git diff; it must never lose an entry that main has.
set -u
top=$(git rev-parse --show-toplevel); cd "$top"
tmp=$(mktemp -d); mkdir -p $top/target
list=build-tools/compiled-sources.txt
hdr=$(grep '^#' $list)
if [ $# -eq 0 ]; then
  find src/main/java -name '*.kt' -o -name '*.java' | sort > $tmp/cur
else
  { grep -v '^#' $list; printf '%s\n' "$@"; } | while read -r p; do [ -n "$p" ] && find "$p" -name '*.kt' -o -name '*.java'; done | sort -u > $tmp/cur
fi
# the parts the README leaves out of the build never join the list
grep -vE 'joln/shortvideo/(VideoFeedCommentAction|VideoFeedFollowAction|VideoFeedLikeAction|CommentPanelItem)\.kt$' $tmp/cur > $tmp/x; mv $tmp/x $tmp/cur
for i in $(seq 1 25); do
  { echo "$hdr"; cat $tmp/cur; } > $list
  reuse=false; ap=android-libs/target/resources.ap_
  [ -f $ap ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml pom.xml android-libs/pom.xml build-tools -newer $ap 2>/dev/null | grep -v compiled-sources | head -1)" ] && reuse=true
  MAVEN_OPTS="${MAVEN_OPTS:--Xmx3g}" mvn -B -o -q -pl app -am compile -Dandroid-libs.reuse=$reuse 2>&1 | grep -E '^\[ERROR\]' > $tmp/err
  grep -oE 'staged-src/[^:]*\.(kt|java)' $tmp/err | sed 's#staged-src/#src/main/java/#' | sort -u > $tmp/bad
  n=$(wc -l < $tmp/bad); echo "fixpoint iter $i: $(wc -l < $tmp/cur) files, $n with errors"
  if [ "$n" = 0 ]; then
    if [ -s $tmp/err ]; then echo "build fails for another reason:"; head -20 $tmp/err; exit 1; fi
    break
  fi
  cp $tmp/err $top/target/fixpoint-errors.txt; [ $i = 1 ] && cp $tmp/err $top/target/fixpoint-errors-first.txt
  comm -23 $tmp/cur $tmp/bad > $tmp/next; mv $tmp/next $tmp/cur
done
# compact: a folder whose every source is in the set is listed as the folder
python3 - "$tmp/cur" "$list" <<'PY'
import os,sys
cur=set(open(sys.argv[1]).read().split()); out=[]
allf=[os.path.join(d,f) for d,_,fs in os.walk('src/main/java') for f in fs if f.endswith(('.kt','.java'))]
def walk(d):
    fs=[f for f in allf if f.startswith(d+'/')]
    if fs and all(f in cur for f in fs): out.append(d); return
    for e in sorted(os.listdir(d)):
        p=d+'/'+e
        if os.path.isdir(p): walk(p)
        elif p in cur: out.append(p)
walk('src/main/java')
hdr=[l for l in open(sys.argv[2]).read().splitlines() if l.startswith('#')]
open(sys.argv[2],'w').write('\n'.join(hdr+out)+'\n')
PY
echo "compiled set: $(grep -vc '^#' $list) entries; errors of the last failing iteration: $top/target/fixpoint-errors.txt"
rm -rf $tmp
