#!/usr/bin/env python3
"""Grows the build lists: compiles, then moves first-commit files with errors out of build/sources.txt
and new files with errors into build/pending.txt, and repeats until the build is green.
Usage: python3 build/trylist.py REPO [EXTRA_FILE [retry-pending]]
EXTRA_FILE names first-commit paths to try adding; retry-pending also tries the pending files.
Only main-code errors are seen: a pending test must stay in build/pending.txt by hand."""
import os, re, subprocess, sys, collections
repo = sys.argv[1]
def git(*a): return subprocess.run(['git','-C',repo,*a],capture_output=True,text=True).stdout
first = git('rev-list','--max-parents=0','HEAD').split()[-1]
first_files = set(git('ls-tree','-r','--name-only',first).splitlines())
def rd(n):
    p=os.path.join(repo,n)
    return [l.strip() for l in open(p) if l.strip() and not l.startswith('#')] if os.path.exists(p) else []
listed = set(rd('build/sources.txt'))
if len(sys.argv) > 2: listed |= {l.strip() for l in open(sys.argv[2]) if l.strip()}
pending = set(rd('build/pending.txt'))
if len(sys.argv) > 3 and sys.argv[3] == 'retry-pending': pending = set()
H1='# First-commit sources in the build, one path a line (build/prepare.py).\n'
H2='# New files that do not compile yet (they wait on classes still out of the build), one path a line.\n'
it=0
while True:
    it+=1
    open(os.path.join(repo,'build/sources.txt'),'w').write(H1+''.join(c+'\n' for c in sorted(listed)))
    open(os.path.join(repo,'build/pending.txt'),'w').write(H2+''.join(c+'\n' for c in sorted(pending)))
    r=subprocess.run(['mvn','-q','-B','compile'],cwd=repo,capture_output=True,text=True)
    out=r.stdout+r.stderr
    open(os.path.join(repo,'target',f'trylist-{it}.log'),'w').write(out)
    bad=set()
    for m in re.finditer(r'(/[^\s:]+/target/build-src/([^\s:\[]+\.(?:kt|java)))', out):
        rel=m.group(2)
        for base in ('src/main/java/','stubs/'):
            if os.path.exists(os.path.join(repo,base+rel)): bad.add(base+rel); break
    nb_first={b for b in bad if b in first_files}; nb_new=bad-nb_first
    print(f'iter {it}: rc={r.returncode} listed={len(listed)} pending={len(pending)} bad first={len(nb_first)} new={len(nb_new)}',flush=True)
    if r.returncode==0: break
    if not bad: print(out[-3000:]); break
    if any(b.startswith('stubs/') for b in nb_new): print('stubs fail:', [b for b in nb_new if b.startswith('stubs/')])
    listed-=nb_first; pending|=nb_new
