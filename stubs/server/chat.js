// Stand-in for the app's chat server (socket.io). A new client gets "TopMsg" with the latest
// kept messages; every "msg" is kept and sent to all clients (the sender too: the app shows its
// own message only when it comes back); "bankontrol" is passed on to all clients.
const http = require('http');
const { Server } = require('socket.io');

const server = http.createServer();
const io = new Server(server);
const kept = [];

io.on('connection', (socket) => {
  socket.emit('TopMsg', kept);
  socket.on('msg', (m) => {
    kept.push(m);
    if (kept.length > 50) kept.shift();
    io.emit('msg', m);
  });
  socket.on('bankontrol', (x) => io.emit('bankontrol', x));
});

server.listen(Number(new URL(process.env.CHAT_URL).port), '127.0.0.1');
