{"data":[{"mopenid":"standin-user","nickname":"stand-in user","headimgurl":"${server}/img/icon.png"}]}
